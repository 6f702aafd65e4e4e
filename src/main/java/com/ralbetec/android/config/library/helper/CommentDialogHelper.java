/*
 * Decides whether a comment prompt may be shown at a given position, using keys kept in the
 * "appGlobalConfig" persistent cache. Creating a helper sets the per-run flag back to true.
 * shouldShowCommentDialog only reads and resets state and never counts a showing, so a caller that
 * shows the prompt must call increaseRemindTimes itself. suppressRemindThisTime blocks later
 * prompts until a new helper or resetRemindThisTime sets the flag true again.
 */
package com.ralbetec.android.config.library.helper;

import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.util.AppUtils;

import java.util.Arrays;

class CommentDialogHelper {
    private static final String TAG = "CommentDialogHelper";

    public CommentDialogHelper() {
        initRemindThisTime();
    }

    /**
     * 执行初始化,在实例化的时候执行。
     * 将appGlobalConfig中的marketCommentRemindThisTime置为true
     */
    private void initRemindThisTime() {
        PersistCache.getInstance("appGlobalConfig").putBoolean("marketCommentRemindThisTime", true);
    }

    /**
     * 本地记录是否应该在此间显示提醒.
     */
    private boolean isRemindThisTime() {
        return PersistCache.getInstance("appGlobalConfig").getBoolean("marketCommentRemindThisTime", true);
    }

    /**
     * 重置Operation信息
     */
    protected void resetRemindThisTime(){
        PersistCache.getInstance("appGlobalConfig").putBoolean("marketCommentRemindThisTime", true);
    }

    /**
     * 指定位置是否应该显示评论弹窗
     */
    public boolean shouldShowCommentDialog(String index) {
        // Without a config bean nothing can be checked, so the answer is false rather than a
        // default.
        CommentConfigBean mCommentConfigBean = BBConfig.getInstance().getCommentConfigBean();

        if (mCommentConfigBean == null) {
            Logger.logFormat(TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }

        // The match is exact and nothing is trimmed: a list of "1,2" matches "2", but "1, 2"
        // splits into "1" and " 2", so "2" does not match.
        String[] splitedArray = mCommentConfigBean.getCommentIndexList().split(",");
        if (!Arrays.asList(splitedArray).contains(index)) {
            Logger.logFormat(TAG, " [showCommentDialog] indexList no contain index ");
            return false;
        }

        // When the installed version code differs from the stored one (stored default 0), the
        // version is saved, the count goes to 0 and the remind flag is set true, so each app
        // version gets a fresh quota.
        if (AppUtils.getAppVersionCode() != PersistCache.getInstance("appGlobalConfig").getInt("marketCommentRemindVer",0)){
            // 执行初始化
            PersistCache.getInstance("appGlobalConfig").putInt("marketCommentRemindVer", AppUtils.getAppVersionCode());
            PersistCache.getInstance("appGlobalConfig").putInt("marketCommentRemindTimes", 0);
            PersistCache.getInstance("appGlobalConfig").putBoolean("marketCommentIsRemind", true);
        }

        if (!PersistCache.getInstance("appGlobalConfig").getBoolean("marketCommentIsRemind", true)) {
            Logger.logFormat(TAG, " [showCommentDialog] comment dialog bean is null ");
            return false;
        }

        // With commentTimes 3, stored counts 0, 1 and 2 pass and 3 blocks; commentTimes 0 or less
        // always blocks.
        if (PersistCache.getInstance("appGlobalConfig").getInt("marketCommentRemindTimes", 0) 
                >= mCommentConfigBean.getCommentTimes()) {
            Logger.logFormat(TAG, " [showCommentDialog] dialog remind count has limited ");
            return false;
        }


        /* 本次不显示 */
        if (!isRemindThisTime()) {
            Logger.logFormat(TAG, " [showCommentDialog] comment no show this time ");
            return false;
        }
        return true;
    }
    /**
     * 记录提醒次数+1
     */
    protected void increaseRemindTimes() {
        // The stored count is read and written back plus one, so when the key is missing the first
        // call stores 1.
        PersistCache.getInstance("appGlobalConfig")
                .putInt("marketCommentRemindTimes", PersistCache.getInstance("appGlobalConfig")
                        .getInt("marketCommentRemindTimes", 0) + 1);
    }

    /**
     * 本次不提醒。
     */
    protected void suppressRemindThisTime() {
        PersistCache.getInstance("appGlobalConfig").putBoolean("marketCommentRemindThisTime", false);
    }

}
