/*
 * Builds a FrameAnimationPlayer from a typed-array resource of drawable ids and keeps one lazily
 * created shared FrameAnimator that holds an index and a frame rate. It also declares the listener
 * the player calls: onAnimationRepeat when a looping run wraps, onUpdate for each drawn frame, and
 * AnimationStopped when the loop ends.
 */
package com.jalnoren.utils.frameanimation;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jalnoren.app.App;

/**
 * 帧动画主类
 * 用于加载资源并创建 FrameAnimationPlayer
 */
public class FrameAnimator {
    private static FrameAnimator instance;
    public int frameRate = 60 - 2;
    private int frameIndex = 0;

    private static int[] loadResourceIds(int resArrayId) {
        TypedArray typedArray = App.get().getResources().obtainTypedArray(resArrayId);
        int[] ids = new int[typedArray.length()];
        for (int i = 0; i < ids.length; i++) {
            // An entry that is not a resource becomes 0, and the player's loop treats id 0 as the
            // end of the animation.
            ids[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        return ids;
    }

    public static FrameAnimationPlayer createPlayer(ImageView imageView, int resArrayId, int frameRate) {
        return new FrameAnimationPlayer(imageView, loadResourceIds(resArrayId), frameRate);
    }

    /**
     * Creates the shared instance on first use; each later call overwrites its index and frame
     * rate.
     */
    public static FrameAnimator configure(int index, int frameRate) {
        if (instance == null) instance = new FrameAnimator();
        instance.setParams(index, frameRate);
        return instance;
    }

    public void setParams(int index, int frameRate) {
        this.frameIndex = index;
        this.frameRate = frameRate;
    }

    public interface AnimationListener {
        void AnimationStopped();

        void onAnimationRepeat();

        void onUpdate(int resId, Bitmap bitmap);
    }
}
