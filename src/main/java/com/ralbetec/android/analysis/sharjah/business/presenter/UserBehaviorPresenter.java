/*
 * Contract for reporting one user behavior event, and for uploading stored events with an optional
 * time-window filter.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter;

import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;

/**
 * 用户行为数据上报
 */
public interface UserBehaviorPresenter {
    void reportBehavior(UserBehaviorEntry entry);

    void uploadCachedBehaviors(boolean enableTimeWindow);
}
