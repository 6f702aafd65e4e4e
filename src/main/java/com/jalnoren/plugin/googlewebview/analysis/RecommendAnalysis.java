package com.jalnoren.plugin.googlewebview.analysis;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bean.OpenAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics of the apps recommended on the activity card page.
 */
public class RecommendAnalysis {

    /**
     * The labels of the recommendation (its place and ad kind), the ones it has.
     */
    public static List<String> getAnalysisBeanList(OpenAppBean bean) {
        List<String> labels = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.type)) {
            labels.add("type:" + bean.type);
        }
        if (!TextUtils.isEmpty(bean.adType)) {
            labels.add("adType:" + bean.adType);
        }
        return labels;
    }

    /**
     * One step of opening the app (open, install, download, store).
     */
    public static void sendEvent(String appKey, String action) {
        AiolosAnalytics.get().recordEvent(AnalysisKeys.EventIds.eventIdFirst, action, appKey);
    }
}
