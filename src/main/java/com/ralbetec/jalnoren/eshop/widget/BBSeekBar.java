/*
 * Custom seek bar view that draws a rounded track, a progress fill and a thumb bitmap, then lets
 * ImageView draw any drawable on top. initView scales fixed sizes by AutoLayout's scale, onLayout
 * builds the rectangles and the gradient from the view size, and onDraw maps progress to the fill
 * end and the thumb position. onTouchEvent turns touch x into progress, redraws, reports taps and
 * finished drags to the listener, and keeps the parent from intercepting horizontal drags.
 * setProgress is ignored while a finger is down.
 */
package com.ralbetec.jalnoren.eshop.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralbetec.jalnoren.eshop.R;
import com.superdo.magina.autolayout.AutoLayout;

import java.io.IOException;
import java.io.InputStream;

public class BBSeekBar extends AppCompatImageView {
    /**
     * Static style values are shared by every instance. Sizes are read in initView and gradient
     * colors in onLayout, so changes reach only views created or laid out afterwards, while
     * trackColor and progressColor are read on every draw.
     */
    public static int trackHeightDp = 26;
    public static int trackRadiusDp = 14;
    public static int trackColor = 0xffffffff;

    public static int progressColor = 0xffe58ea7;

    /**
     * When both are non-zero, onLayout builds a gradient that replaces progressColor. Setting
     * either to 0 before the first layout leaves progressShader null, so the solid color is used.
     */
    public static int gradientStartColor = 0xffff7e7b;
    public static int gradientEndColor = 0xffff6460;

    public static int thumbWidthDp = 84;
    public static int thumbHeightDp = 84;
    public static int thumbResId = R.drawable.eshop_iv_thumb;
    public static int paddingDp = 33;

    public RectF trackRect;
    public RectF progressRect;
    public RectF thumbRect;

    public float trackHeight;
    public float trackRadius;
    public float thumbWidth;
    public float thumbHeight;
    public float thumbTop;
    public float padding;

    public Bitmap thumbBitmap;
    public LinearGradient progressShader;
    public Paint paint;
    /**
     * At 0 or below, onDraw keeps the fill at the track's left edge and touches always yield
     * progress 0.
     */
    public long maxProgressValue = 0;
    public long progress = 0;

    public OnProgressChangedListener listener;
    public float moveDistance;
    public boolean dragging = false;
    public float downX;
    public float downY;
    /**
     * Minimum horizontal travel, in pixels, for a gesture to count as a drag rather than a tap.
     */
    public final int touchSlopValue = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public BBSeekBar(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * Draws a rounded-rectangle mask, then draws the bitmap with SRC_IN so that only pixels inside
     * the mask survive. The output is ARGB_8888 and sized to rectF's width and height.
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap, RectF rectF, float roundPx) {
        int width = (int) rectF.width();
        int height = (int) rectF.height();
        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, null, rectF, paint);
        return outputBitmap;
    }

    /**
     * RGB_565 stores 2 bytes per pixel and keeps no alpha channel. Errors from closing the stream
     * are ignored.
     */
    public static Bitmap decodeRawResource(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    /**
     * Does nothing when no listener is set.
     */
    public final void notifyProgressChanged(int progress, boolean completed) {
        if (listener != null){
            listener.onProgressChanged(progress, completed);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(trackColor);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, paint);

        // The fill spans twice the padding plus the track width minus the thumb width. For
        // example, with padding 33, width 600, thumb 84 and progress 50 of 100, the span is 582
        // and the fill ends at 291.
        int progressRight = (int) trackRect.left;
        if (maxProgressValue > 0 && progress > 0) {
            progressRight = (int) ((progress * 1.0f) / (maxProgressValue * 1.0f) * (padding * 2 + trackRect.width() - thumbWidth) + trackRect.left);
        }
        progressRect.right = progressRight;

        if (progressShader != null) {
            // 使用者自定义颜色
            paint.setShader(progressShader);
            canvas.drawRoundRect(progressRect, trackRadius, trackRadius, paint);
            paint.setShader(null);
        }
        else {
            paint.setColor(progressColor);
            canvas.drawRoundRect(progressRect, trackRadius, trackRadius, paint);
        }

        // 画thumb
        thumbRect.offsetTo(progressRight - padding, thumbTop);
        canvas.drawBitmap(thumbBitmap, null, thumbRect, null);
        // Runs last, so an ImageView drawable is painted over the track and thumb.
        super.onDraw(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 重新计算区域坐标
        final float trackTop = (getHeight() - trackHeight) / 2f;
        float trackBottom = trackTop + trackHeight;
        trackRect.set(0, trackTop, getWidth(), trackBottom);
        progressRect.set(0, trackTop, 0, trackBottom);

        // 重新计算选中部分区域shader
        if (gradientStartColor != 0x0 && gradientEndColor != 0x0) {
            // Vertical gradient over the track's height, mirrored beyond it.
            progressShader = new LinearGradient(
                    0, 0, 0, trackRect.height(),
                    gradientStartColor, gradientEndColor,
                    Shader.TileMode.MIRROR);
        }

        // 计算thumb坐标
        thumbTop = (getHeight() - thumbHeight) / 2f;
        float thumbLeft = 0;
        thumbRect.set(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps x linearly over the full view width, not the padded range used in onDraw: x 300 on
        // width 600 with max 100 gives 50. Both ends are clamped, so an x left of the view
        // gives 0.
        int progress = (int) (event.getX() * maxProgressValue / getWidth());

        if (progress >= maxProgressValue) {
            progress = (int) maxProgressValue;
        }
        if (progress < 0) {
            progress = 0;
        }

        int eventAction = event.getAction();
        switch (eventAction) {
            // dragging makes setProgress ignore outside updates until the finger is lifted or the
            // gesture is cancelled.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                moveDistance = 0;
                dragging = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                // A drag beyond the slop reports a completed change and lets the parent intercept
                // again.
                if (moveDistance > touchSlopValue) {
                    notifyProgressChanged(progress, true);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    this.progress = progress;
                    invalidate();
                    return true;
                }
                else {
                    // moveDistance stays 0 for a tap and for a gesture whose vertical travel
                    // always exceeded its horizontal travel; only those report. A horizontal drag
                    // within the slop moves the thumb without notifying.
                    if (moveDistance == 0) {
                        notifyProgressChanged(progress, true);
                    }
                    this.progress = progress;
                    invalidate();
                    return true;
                }
            // Only horizontal-dominant movement records a distance and claims the gesture from the
            // parent. Moves update and redraw the thumb below without notifying the listener.
            case MotionEvent.ACTION_MOVE:
                float xDistance = Math.abs(event.getRawX() - downX);
                float yDistance = Math.abs(event.getRawY() - downY);
                if (xDistance > yDistance) {
                    moveDistance = xDistance;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
        }

        this.progress = progress;
        invalidate();
        return true;
    }

    /**
     * Does not redraw; the new maximum shows on the next draw.
     */
    public void setMaxProgress(long maxProgress) {
        this.maxProgressValue = maxProgress;
    }

    public void setOnSeekBarChangeListener(OnProgressChangedListener listener){
        this.listener = listener;
    }

    /**
     * Ignored while dragging so that outside updates do not fight the finger.
     */
    public void setProgress(long progress) {
        if (dragging){
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public void initView(Context context, AttributeSet attributeSet) {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        trackRect = new RectF();
        progressRect = new RectF();
        thumbRect = new RectF();

        // 适配后的长度
        trackHeight = AutoLayout.getScale() * trackHeightDp;
        trackRadius = AutoLayout.getScale() * trackRadiusDp;
        thumbWidth = AutoLayout.getScale() * thumbWidthDp;
        thumbHeight = AutoLayout.getScale() * thumbHeightDp;
        padding = AutoLayout.getScale() * paddingDp;

        // 解码图片
        thumbBitmap = decodeRawResource(context, thumbResId);
    }


    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, boolean completed);
    }
}
