package com.ralbetec.jalnoren.eshop.manager;

import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;

/**
 * The shop's look and VIP banners as the host last set them from the remote config. Without a
 * config the pages use their built-in art.
 */
public class EshopConfigManager {
    private static final EshopConfigManager INSTANCE = new EshopConfigManager();
    private EshopHomeConfigBean homeConfigBean;
    private EshopVipConfigBean vipConfigBean;

    public static EshopConfigManager get() {
        return INSTANCE;
    }

    public void setHomeConfigBean(EshopHomeConfigBean homeConfigBean) {
        this.homeConfigBean = homeConfigBean;
    }

    public void setVipConfigBean(EshopVipConfigBean vipConfigBean) {
        this.vipConfigBean = vipConfigBean;
    }

    public EshopHomeConfigBean getHomeConfigBean() {
        return homeConfigBean == null ? new EshopHomeConfigBean() : homeConfigBean;
    }

    public EshopHomeConfigBean.DetailBean getDetailConfig() {
        EshopHomeConfigBean.DetailBean detail = getHomeConfigBean().getDetail();
        return detail == null ? new EshopHomeConfigBean.DetailBean() : detail;
    }

    /**
     * The downloaded page background, empty while there is none.
     */
    public String getBgPath() {
        String path = getHomeConfigBean().getLocalBgPath();
        return path == null ? "" : path;
    }

    public EshopVipConfigBean.VipConfigBean getIndexVipConfig() {
        return vipConfigBean == null ? null : vipConfigBean.getIndex();
    }

    public EshopVipConfigBean.VipConfigBean getDetailVipConfig() {
        return vipConfigBean == null ? null : vipConfigBean.getDetail();
    }
}
