/*
 * Decides whether a percentage-sampled update dialog should appear, always yielding to the regular
 * update dialog: when UpdateDialogHelper would show, this returns false. Its state lives in
 * "appGlobalConfig" and is keyed by target version. A new target resets the shown count and the
 * remind flag, and clears the stored sample. The sample is drawn once per target through
 * isShowByPercent and persisted, so later calls reuse the same answer instead of drawing again. A
 * mandatory-update button skips the remind flag and the count limit; otherwise callers bump the
 * count with increaseRemindTimes after showing.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.ServerButtonBean;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.TimeUtils;

import java.util.Random;

class GrayReleaseDialogHelper {
    private static final String TAG = "GrayReleaseDialogHelper";
    /**
     * May be null; shouldShowGrayDialog then creates one on first use.
     */
    private UpdateDialogHelper updateDialogHelper;

    public GrayReleaseDialogHelper(UpdateDialogHelper updateDialogHelper) {
        this.updateDialogHelper = updateDialogHelper;
    }

    /**
     * 按概率计算是否拦截弹窗，结果会持久化保存
     *
     * @return true表示拦截
     */
    private boolean calculateGrayPercent(GrayReleaseConfigBean mGrayReleaseConfigBean) {

        /* 如果已经定义过则不再定义 执行返回值 */
        if (PersistCache.getInstance(
                "appGlobalConfig")
                .getBoolean("grayReleasePercent",
                        false)) {
            // A stored sample is reused; if its value key is missing, the default true means show,
            // not intercept.
            if (PersistCache.getInstance("appGlobalConfig")
                    .getBoolean("grayReleasePercentValue", true)) {
                Logger.logFormat(TAG, " [calculateGrayDialog] has calculate percent value show");
                return false;
            } else {
                Logger.logFormat(TAG, " [calculateGrayDialog] has calculate percent value intercept");
                return true;
            }
        } else {
            /* 计算显示概率 */
            if (isShowByPercent(mGrayReleaseConfigBean.getShowPersent())) {
                Logger.logFormat(TAG, " [calculateGrayDialog] random number is low persent ");
                // Both keys are written, so every later call takes the reuse branch until
                // shouldShowGrayDialog clears "grayReleasePercent" for a new target version.
                PersistCache.getInstance("appGlobalConfig")
                        .putBoolean("grayReleasePercent", true);
                PersistCache.getInstance("appGlobalConfig")
                        .putBoolean("grayReleasePercentValue", true);
                return false;
            } else {
                Logger.logFormat(TAG, " [calculateGrayDialog] random number is big persent ");
                // An intercepting result is stored as well, so this install stays excluded for the
                // same target version.
                PersistCache.getInstance("appGlobalConfig")
                        .putBoolean("grayReleasePercent", true);
                PersistCache.getInstance("appGlobalConfig")
                        .putBoolean("grayReleasePercentValue", false);
                return true;
            }
        }
    }

    /**
     * n2 is 0 to 99 and passes when n2 < percentage. For example, 30 passes for 30 of the 100
     * values, 100 or more always passes, and 0 or less never passes.
     */
    public static boolean isShowByPercent(int percentage) {
        Random random = new Random();
        int n2 = random.nextInt(100);
        Logger.logFormat("isShowByPercent", " n2 = " + n2);
        return n2 < percentage;
    }


    /**
     * 是否应该显示概率更新弹窗
     */
    public boolean shouldShowGrayDialog() {
        GrayReleaseConfigBean grayReleaseConfigBean = BBConfig.getInstance().getGrayReleaseConfig();

        if (grayReleaseConfigBean == null) {
            Logger.logFormat(TAG, " [showGrayDialog] gray dialog bean is null ");
            return false;
        }
        // Lazy creation lets the no-argument-free constructor accept null without failing here.
        if (updateDialogHelper == null) {
            updateDialogHelper = new UpdateDialogHelper();
        }
        // The regular update dialog takes precedence, so both dialogs never pass together in one
        // call.
        if (updateDialogHelper.shouldShowUpdateDialog()) return false;
        // The reset runs before the time and version checks, so it also happens for an expired
        // config. Clearing "grayReleasePercent" forces a new draw: moving the target from 120 to
        // 121 re-samples.
        if (grayReleaseConfigBean.getTargetUpdateVersion() !=
                PersistCache.getInstance("appGlobalConfig")
                        .getInt("grayReleaseRemindVer",0)){
            PersistCache.getInstance("appGlobalConfig")
                    .putInt("grayReleaseRemindVer", grayReleaseConfigBean.getTargetUpdateVersion());
            PersistCache.getInstance("appGlobalConfig")
                    .putInt("grayReleaseRemindTimes", 0);
            PersistCache.getInstance("appGlobalConfig")
                    .putBoolean("grayReleaseIsRemind", true);
            PersistCache.getInstance("appGlobalConfig")
                    .putBoolean("grayReleasePercent", false);
            PersistCache.getInstance("appGlobalConfig")
                    .putBoolean("grayReleasePercentValue", true);
        }
        if (!TimeUtils.compareTimeCurrentStamp(grayReleaseConfigBean.getStartTime(),
                grayReleaseConfigBean.getEndTime())) {
            Logger.logFormat(TAG, " [showGrayDialog] gray dialog time is out ");
            return false;
        }
        // A target of 120 with an installed version of 120 or higher returns false, so only older
        // installs are prompted.
        if (grayReleaseConfigBean.getTargetUpdateVersion() <= AppUtils.getAppVersionCode()) {
            Logger.logFormat(TAG, " [showGrayDialog] gray dialog version is little ");
            return false;
        }

        /* 按概率判断是否向用户展示 */
        if (calculateGrayPercent(grayReleaseConfigBean)) {
            Logger.logFormat(TAG, " [showGrayDialog] calculate dialog percent is no allow");
            return false;
        }

        // A shown mandatory button returns true before the remind flag and NotifyCount checks, so
        // it is not capped.
        for (ServerButtonBean bean : grayReleaseConfigBean.getButtonList()) {
            if ("MandatoryUpdate".equals(bean.getActionCode()) && (bean.getIsShow() == 1)) {
                Logger.logFormat(TAG, " [showUpdateDialog] update dialog mandatory update ");
                return true;
            }
        }
        /* 读取提醒标志位,默认false不显示; 再判断提醒次数是否达到NotifyCount */
        if (!PersistCache.getInstance("appGlobalConfig")
                .getBoolean("grayReleaseIsRemind", false)) {
            Logger.logFormat(TAG, " [showGrayDialog] has set no remind ");
            return false;
        }
        // With NotifyCount 2, counts 0 and 1 pass and 2 blocks.
        if (PersistCache.getInstance("appGlobalConfig")
                .getInt("grayReleaseRemindTimes", 0)
                >= grayReleaseConfigBean.getNotifyCount()) {
            Logger.logFormat(TAG, " [showGrayDialog] dialog remind count has limited ");
            return false;
        }
        return true;
    }

    /**
     * 增加弹窗次数值
     */
    protected void increaseRemindTimes() {
        // Starts from 0 when the key is missing, so the first call stores 1.
        PersistCache.getInstance("appGlobalConfig")
                .putInt("grayReleaseRemindTimes",
                        PersistCache.getInstance("appGlobalConfig")
                                .getInt("grayReleaseRemindTimes",0) + 1);
    }
}
