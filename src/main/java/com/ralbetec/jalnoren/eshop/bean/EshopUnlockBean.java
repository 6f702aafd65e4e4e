package com.ralbetec.jalnoren.eshop.bean;

/**
 * The unlock the shop sends to the game (as JSON, through ShopCallback.gameCallback): which goods
 * and how. unlockType: 0 VIP, 1 purchased, 2 limit-free, else the free-try type of the game's
 * config (with its times).
 */
public class EshopUnlockBean {
    private int unlockType;
    private String goodsId;
    private String moduleName;
    private String from;
    private int unlockTimes;
    private int unlockTimesType;
    private long effectiveTime;

    /**
     * A free try of the game's config, started from the given place.
     */
    public static EshopUnlockBean create(GameFreeConfigBean config, String from) {
        EshopUnlockBean bean = createByGoodsId(config.getUnlockType(), config.getGoodsId());
        bean.moduleName = config.getModuleName();
        bean.from = from;
        bean.unlockTimes = config.getUnlockTimes();
        bean.unlockTimesType = config.getUnlockTimesType();
        bean.effectiveTime = config.getEffectiveTime();
        return bean;
    }

    public static EshopUnlockBean createByGoodsId(int unlockType, String goodsId) {
        EshopUnlockBean bean = new EshopUnlockBean();
        bean.unlockType = unlockType;
        bean.goodsId = goodsId;
        return bean;
    }

    public int getUnlockType() {
        return unlockType;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
