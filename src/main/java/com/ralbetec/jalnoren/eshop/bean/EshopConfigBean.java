package com.ralbetec.jalnoren.eshop.bean;

/**
 * What the game asks of a shop page: the goods/module to show, whether cached shop data is cleared
 * on exit, the reward tip, the player's props and the game's free-try config (JSON of one
 * GameFreeConfigBean), plus the analytics source.
 */
public class EshopConfigBean {
    private String goodsId;
    private String moduleId;
    private boolean needClear = true;
    private boolean showReward;
    private int rewardType;
    private int rewardTime;
    private String rewardTips;
    private int propsTotalNum;
    private String gameFreeConfig;
    private EshopSharjahBean sharjahConfig;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public boolean isNeedClear() {
        return needClear;
    }

    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    public boolean isShowReward() {
        return showReward;
    }

    public void setShowReward(boolean showReward) {
        this.showReward = showReward;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public int getPropsTotalNum() {
        return propsTotalNum;
    }

    public void setPropsTotalNum(int propsTotalNum) {
        this.propsTotalNum = propsTotalNum;
    }

    public String getGameFreeConfig() {
        return gameFreeConfig;
    }

    public void setGameFreeConfig(String gameFreeConfig) {
        this.gameFreeConfig = gameFreeConfig;
    }

    public EshopSharjahBean getSharjahConfig() {
        return sharjahConfig;
    }

    public void setSharjahConfig(EshopSharjahBean sharjahConfig) {
        this.sharjahConfig = sharjahConfig;
    }
}
