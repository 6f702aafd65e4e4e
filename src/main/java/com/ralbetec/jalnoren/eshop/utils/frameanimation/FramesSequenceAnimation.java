/*
 * Plays an array of drawable resource ids in an ImageView at a fixed frame rate. start posts a
 * Runnable that shows one frame per tick and posts itself again after the delay. stop only clears
 * a flag, and the loop ends on its next tick and tells the listener. Each frame is decoded into
 * one reused bitmap through inBitmap, so frames are expected to match the first frame's size and
 * config. All ticks run on the looper of the thread that built the object.
 */
package com.ralbetec.jalnoren.eshop.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.jalnoren.utils.frameanimation.FrameAnimator;

import java.lang.ref.SoftReference;

public class FramesSequenceAnimation {

    private final int[] mFrames;
    /**
     * -1 means no frame has been shown yet; getNext increments before it reads.
     */
    private int mIndex;
    /**
     * mShouldRun is the request to play, and mIsRunning is true while a tick loop is live. start
     * checks mIsRunning so that only one loop posts at a time.
     */
    private boolean mShouldRun;
    private boolean mIsRunning;
    private boolean oneshot = true;
    private Bitmap mBitmap;
    private BitmapFactory.Options mBitmapOptions;
    /**
     * Lets the view be collected. A cleared reference ends the loop at the next tick.
     */
    private final SoftReference<ImageView> mSoftReferenceImageView;
    private final Handler mHandler = new Handler();
    /**
     * Integer division, so fps 24 gives 41 ms. fps must be positive, because 0 throws
     * ArithmeticException.
     */
    private final int mDelayMillis;
    private FrameAnimator.AnimationListener mOnAnimationListener;


    /**
     * frames must be non-empty, and the view's drawable after setImageResource must be a
     * BitmapDrawable, because the constructor casts it.
     */
    public FramesSequenceAnimation(ImageView imageView,
                                   int[] frames, int fps) {
        mFrames = frames;
        mIndex = -1;
        mSoftReferenceImageView = new SoftReference(imageView);
        mShouldRun = false;
        mIsRunning = false;
        mDelayMillis = 1000 / fps;

        // Shows frame 0 at once. Its bitmap's width, height and config size the reusable buffer.
        imageView.setImageResource(mFrames[0]);
        // 使用inBitmap
        Bitmap firstBitmap = ((BitmapDrawable) imageView.getDrawable())
                .getBitmap();
        // Reusable bitmap must be same width and height.
        mBitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight(), firstBitmap.getConfig());
        mBitmapOptions = new BitmapFactory.Options();
        // Later decodes write into mBitmap's memory instead of allocating. inBitmap needs a
        // mutable target, and inSampleSize 1 keeps the decoded size equal to the buffer's.
        mBitmapOptions.inBitmap = mBitmap;
        mBitmapOptions.inMutable = true;
        mBitmapOptions.inSampleSize = 1;
    }


    /**
     * In oneshot mode, stepping past the last frame returns 0, which run() treats as the end, and
     * mIndex is reset so a later start() plays from the first frame. Otherwise the index wraps to
     * 0 and onAnimationRepeat fires.
     */
    private int getNext() {
        mIndex++;
        if (mIndex >= mFrames.length) {
            if (oneshot) {
                mIndex = -1;
                return 0;
            }
            mIndex = 0;
            if (null != mOnAnimationListener){
                mOnAnimationListener.onAnimationRepeat();
            }
        }
        return mFrames[mIndex];
    }

    /**
     * 销毁，解除引用。
     */
    public void destroy() {
        // Removing pending posts ends the loop at once instead of at its next tick.
        stop();
        mBitmap = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimationListener(FrameAnimator.AnimationListener listener){
        mOnAnimationListener = listener;
    }

    public void setOneshot(boolean oneshot){
        this.oneshot = oneshot;
    }

    /**
     * 开始播放动画
     */
    public synchronized void start() {
        // Set before the running check. A stop followed by start before the next tick therefore
        // keeps the live loop going instead of ending it.
        mShouldRun = true;
        if (mIsRunning) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final ImageView imageView = mSoftReferenceImageView.get();
                if (!mShouldRun || imageView == null) {
                    mIsRunning = false;
                    if (mOnAnimationListener != null) {
                        mOnAnimationListener.AnimationStopped();
                    }
                    return;
                } else {
                    mIsRunning = true;
                    // Draw only if View is shown
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        // Reached only in oneshot mode after the last frame. The loop ends here
                        // without posting again.
                        if (imageRes == 0) {
                            stop();
                            mIsRunning = false;
                            if (mOnAnimationListener != null) {
                                mOnAnimationListener.AnimationStopped();
                            }
                            return;
                        }
                        Bitmap bitmap = null;
                        // use inBitmap
                        if (mBitmap != null) {
                            try {
                                bitmap = BitmapFactory.decodeResource(
                                        imageView.getResources(), imageRes, mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // On a failed decode the frame is shown from its resource and the old
                            // buffer is recycled. mBitmap then becomes null, so every later tick
                            // takes the plain setImageResource path.
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(imageRes);
                                mBitmap.recycle();
                            }
                            mBitmap = bitmap;
                            if (mOnAnimationListener != null) {
                                mOnAnimationListener.onUpdate(imageRes, bitmap);
                            }
                        } else {
                            imageView.setImageResource(imageRes);
                            if (mOnAnimationListener != null) {
                                mOnAnimationListener.onUpdate(imageRes, null);
                            }
                        }
                    }
                    // Posts this Runnable again; this is the only place the loop continues.
                    mHandler.postDelayed(this, mDelayMillis);
                }
            }
        };
        mHandler.post(runnable);
    }

    /**
     * 停止动画。
     */
    public void stop() {
        // Takes effect on the next tick, up to mDelayMillis later.
        mShouldRun = false;
    }

}
