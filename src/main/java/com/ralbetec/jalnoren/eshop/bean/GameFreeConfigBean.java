/*
 * Holds one goods item's free-play and unlock settings as a mutable bean and derives two display
 * values from them. getUnlockTimeTips turns unlockTimesType into a localized label read through
 * BaseHelper's context, so that context must be set before it is called. isShowUnlockTimeTips
 * decides whether such a label should be shown, and getFreeType narrows unlockType to the codes 1
 * to 3.
 */
package com.ralbetec.jalnoren.eshop.bean;

import android.content.res.Resources;

import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.utils.TimeUtil;

public class GameFreeConfigBean {

    // 是否锁定
    private boolean isLocked;
    /**
     * Only the codes 1, 2 and 3 survive getFreeType, and only code 2 lets isShowUnlockTimeTips
     * return true.
     */
    private int unlockType;
    // 最大免费次数
    private int maxFreePlay;
    // 道具数量
    private int needPropsNum;
    // 解锁对象
    private String moduleName;
    // 商品Id
    private String goodsId;

    /**
     * Set and read here without being used by any method in this class.
     */
    private int unlockTimes;
    // 1-永久解锁，2-当日解锁，3-限时解锁，4-单次体验
    private int unlockTimesType;
    // 解锁失效时间戳
    private long effectiveTime;

    /**
     * Plain stored count that no method in this class reads or changes.
     */
    private int usedTimes;

    public void setMaxFreePlay(int maxFreePlay) {
        this.maxFreePlay = maxFreePlay;
    }

    public void setNeedPropsNum(int needPropsNum) {
        this.needPropsNum = needPropsNum;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getNeedPropsNum() {
        return needPropsNum;
    }

    public int getUnlockTimesType() {
        return unlockTimesType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public int getUnlockTimes() {
        return unlockTimes;
    }

    public int getMaxFreePlay() {
        return maxFreePlay;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public long getEffectiveTime() {
        return effectiveTime;
    }

    /**
     * Type 3 is the only case that reads effectiveTime, passing the remaining minutes from
     * TimeUtil into the format string as text. Any code outside 1 to 4, including the default 0 of
     * a fresh bean, yields an empty string rather than null.
     */
    public String getUnlockTimeTips() {
        Resources rs = BaseHelper.getContext().getResources();
        switch (unlockTimesType) {
            case 1:
                return rs.getString(R.string.eshop_unlock_forever);
            case 2:
                return rs.getString(R.string.eshop_unlock_one_day);
            case 3:
                return rs.getString(R.string.eshop_unlock_x_min, "" + TimeUtil.INSTANCE.getRemainingMinute(effectiveTime));
            case 4:
                return rs.getString(R.string.eshop_unlock_one_time);
            default:
                return "";
        }
    }

    /**
     * Passes 1, 2 and 3 through unchanged and maps everything else to -1. For example, an unset
     * unlockType of 0 returns -1.
     */
    public int getFreeType() {
        switch (unlockType) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setUnlockTimes(int unlockTimes) {
        this.unlockTimes = unlockTimes;
    }

    public void setUnlockTimesType(int unlockTimesType) {
        this.unlockTimesType = unlockTimesType;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public void setEffectiveTime(long effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    /**
     * A timed unlock (type 3) with no expiry set (effectiveTime 0) never shows a tip, whatever
     * unlockType is. Otherwise the result depends only on unlockType being 2. For example, type 3
     * with effectiveTime 0 and unlockType 2 gives false. With effectiveTime set, it gives true.
     */
    public Boolean isShowUnlockTimeTips() {
        if (unlockTimesType == 3 && effectiveTime == 0) {
            return false;
        }
        return unlockType == 2;
    }
}
