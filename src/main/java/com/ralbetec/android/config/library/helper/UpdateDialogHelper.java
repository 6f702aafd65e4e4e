/*
 * Decides whether the regular update dialog should show, from the update config in BBConfig and
 * two keys in "appGlobalConfig". A new target version is stored and re-enables the remind flag.
 * Then the time window, a target newer than the installed version, a shown mandatory button, and
 * finally the stored flag decide. Unlike the other helpers there is no show count, and nothing in
 * this class sets the flag false.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

class UpdateDialogHelper{
    private static final String TAG = "UpdateDialogHelper";

    public boolean shouldShowUpdateDialog(){
        // 1. 使用本地标志位判断是否同一个目标版本号。
        // 2. 是否在时间范围内弹窗
        // 3. 是否在指定的版本号上提示
        UpdateConfigBean mUpdateConfigBean = BBConfig.getInstance().getUpdateConfig();

        if (mUpdateConfigBean == null) {
            Logger.logFormat(TAG," [showUpdateDialog] update dialog bean is null");
            return false;
        }

        // Resetting per target lets a flag cleared for one target not silence the next one.
        if (mUpdateConfigBean.getTargetUpdateVersion() !=
                PersistCache.getInstance("appGlobalConfig")
                        .getInt("SoftUpdateRemindVer",0)){
            PersistCache.getInstance("appGlobalConfig")
                    .putInt("SoftUpdateRemindVer", mUpdateConfigBean.getTargetUpdateVersion());
            PersistCache.getInstance("appGlobalConfig")
                    .putBoolean("SoftUpdateIsRemind", true);
        }

        // This check comes after the reset, so an out-of-window config still records its target.
        if (!TimeUtils.compareTimeCurrentStamp(mUpdateConfigBean.getStartTime(),
                mUpdateConfigBean.getEndTime())) {
            Logger.logFormat(TAG," [showUpdateDialog] update dialog time is out ");
            return false;
        }

        // A target of 205 with 205 installed returns false; with 204 installed it goes on.
        if (mUpdateConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            Logger.logFormat(TAG," [showUpdateDialog] update dialog version is little ");
            return false;
        }
        // A mandatory button returns true regardless of the stored flag.
        for (ServerButtonBean bean :
                mUpdateConfigBean.getButtonList()) {
            if ("MandatoryUpdate".equals(bean.getActionCode()) && (bean.getIsShow() == 1)) {
                Logger.logFormat(TAG," [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }
        /* 读取提醒标志位,默认true提示 */
        return PersistCache.getInstance("appGlobalConfig")
                .getBoolean("SoftUpdateIsRemind", true);
    }
}
