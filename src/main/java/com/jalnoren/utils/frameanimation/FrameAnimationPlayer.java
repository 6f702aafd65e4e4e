/*
 * Plays a list of drawable resources on an ImageView as a frame animation, driven by one Handler
 * runnable that reposts itself every frameInterval milliseconds. Each tick checks the running flag
 * and the view, takes the next id from getNextFrameId, decodes it into one reused bitmap and
 * reports the frame through the AnimationListener. start and stop only set running; the loop sees
 * the change on its next tick and then calls AnimationStopped. drawing records whether a loop is
 * alive, so a repeated start reuses it instead of posting a second one.
 */
package com.jalnoren.utils.frameanimation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.jalnoren.widgets.loading.BBLoadingLayout;

import java.lang.ref.SoftReference;

/**
 * 帧动画播放器逻辑
 */
public class FrameAnimationPlayer {

    private final int[] frameIds;
    private final int frameInterval;
    private final BitmapFactory.Options decodeOptions;
    /**
     * A soft reference, so once it is cleared the loop ends on its next tick as if stopped.
     */
    private final SoftReference<ImageView> imageViewRef;
    /**
     * Created with the no-argument constructor, so it binds to the looper of the constructing
     * thread, and every frame runs on that thread.
     */
    private final Handler handler = new Handler();
    private int currentIndex;
    private boolean running;
    private boolean drawing;
    private Bitmap currentBitmap = null;
    private boolean looping = true;
    private FrameAnimator.AnimationListener listener;

    public FrameAnimationPlayer(ImageView imageView, int[] frameIds, int frameRate) {
        this.frameIds = frameIds;
        this.currentIndex = -1;
        this.imageViewRef = new SoftReference<>(imageView);
        this.running = false;
        this.drawing = false;
        // Integer division, so frameRate 58 gives 17 ms and frameRate 25 gives 40 ms; a frameRate
        // of 0 throws ArithmeticException.
        this.frameInterval = 1000 / frameRate;
        imageView.setImageResource(frameIds[0]);
        // The cast requires the first frame to be a bitmap drawable, and its size and config set
        // the size of the shared bitmap.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        currentBitmap = Bitmap.createBitmap(
                drawable.getBitmap().getWidth(),
                drawable.getBitmap().getHeight(),
                drawable.getBitmap().getConfig());
        this.decodeOptions = new BitmapFactory.Options();
        // Decodes write into this bitmap's memory instead of allocating a new one per frame;
        // inBitmap needs inMutable, and inSampleSize 1 keeps full size so the frames fit.
        decodeOptions.inBitmap = currentBitmap;
        decodeOptions.inMutable = true;
        decodeOptions.inSampleSize = 1;
    }

    /**
     * currentIndex starts at -1, so the first call returns frame 0. Past the last frame with
     * looping off, it returns 0 and keeps the index, which the draw loop treats as the end.
     * Otherwise it rewinds to frame 0 and reports a repeat.
     */
    private int getNextFrameId() {
        currentIndex++;
        if (currentIndex >= frameIds.length) {
            if (!looping) {
                return 0;
            }
            currentIndex = 0;
            if (listener != null) {
                listener.onAnimationRepeat();
            }
        }
        return frameIds[currentIndex];
    }

    public void release() {
        stop();
        try {
            BBLoadingLayout.Companion.log("onAnimationEnd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentBitmap = null;
        if (handler != null) {
            // Drops the pending frame runnable, so after release the loop does not run again and
            // does not call AnimationStopped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setAnimationListener(FrameAnimator.AnimationListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        this.running = true;
        // A loop is already posted, and with running set back to true it simply keeps going.
        if (drawing)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                ImageView imageView = imageViewRef.get();
                if (!running || imageView == null) {
                    drawing = false;
                    FrameAnimator.AnimationListener listener = FrameAnimationPlayer.this.listener;
                    if (listener != null) {
                        listener.AnimationStopped();
                    }
                    return;
                }
                drawing = true;
                //校验 View 可见性
                if (imageView.isShown()) {
                    //获取下一帧图片 id
                    int nextFrameId = getNextFrameId();
                    if (nextFrameId == 0) {//播放完成退出
                        FrameAnimationPlayer.this.stop();
                        drawing = false;
                        FrameAnimator.AnimationListener listener = FrameAnimationPlayer.this.listener;
                        if (listener != null) {
                            listener.AnimationStopped();
                        }
                        return;
                    }
                    Bitmap resource = null;
                    if (currentBitmap != null) {
                        try {
                            resource = BitmapFactory.decodeResource(
                                    imageView.getResources(),
                                    nextFrameId,
                                    decodeOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (resource != null) {
                            imageView.setImageBitmap(resource);//复用 currentBitmap
                        } else {
                            // Falls back to letting the view load the resource itself when the
                            // decode into the shared bitmap fails.
                            imageView.setImageResource(nextFrameId);//资源 id
                            currentBitmap.recycle();//释放
                        }
                        BBLoadingLayout.Companion.log("start 1111");
                        BBLoadingLayout.Companion.log("start 2222");
                        // After a failed decode this is null, so every later tick takes the branch
                        // below that sets the resource id directly.
                        currentBitmap = resource;
                        BBLoadingLayout.Companion.log("start 3333");
                        FrameAnimator.AnimationListener listener = FrameAnimationPlayer.this.listener;
                        if (listener != null) {
                            listener.onUpdate(nextFrameId, resource);
                        }
                    } else {
                        imageView.setImageResource(nextFrameId);
                        FrameAnimator.AnimationListener listener = FrameAnimationPlayer.this.listener;
                        if (listener != null) {
                            listener.onUpdate(nextFrameId, null);
                        }
                    }
                }
                // Reached both after a frame is drawn and when the view is hidden; only the two
                // returns above end the loop.
                handler.postDelayed(this, frameInterval);
            }
        });
    }

    public void stop() {
        this.running = false;
    }
}
