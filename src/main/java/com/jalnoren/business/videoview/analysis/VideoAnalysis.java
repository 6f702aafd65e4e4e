package com.jalnoren.business.videoview.analysis;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.AnalysisManager;

/**
 * Events of the splash video.
 */
public class VideoAnalysis {
    private static final VideoAnalysis INSTANCE = new VideoAnalysis();

    public static VideoAnalysis getInstance() {
        return INSTANCE;
    }

    /**
     * The splash was tapped, with the material shown ("default" for the bundled splash).
     */
    public void clickVideo(String material) {
        AnalysisManager.recordEvent("splash_video", "click", TextUtils.isEmpty(material) ? "default" : material);
    }
}
