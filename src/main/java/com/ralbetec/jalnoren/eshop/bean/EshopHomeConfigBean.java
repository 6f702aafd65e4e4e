/*
 * Read-only holder for the shop's look: picture and colour strings for the page background and the
 * home-card buttons, plus a nested DetailBean for the detail page's buttons. Its only setter is
 * for localBgPath, the one field filled on the device rather than from the config; every other
 * field can only come from deserialization. A null detail means the config had no detail section.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * The shop's look from the remote config "matrix_InAppShop_Common": page background, the home
 * card buttons and (detail) the detail page buttons. Empty values mean the built-in art.
 */
public class EshopHomeConfigBean {
    private String pageBgPic;
    private String localBgPath;
    private String freeBtnPic;
    private String freeBtnBigPic;
    /**
     * Colours are kept as strings; nothing here parses or checks them, so a malformed value only
     * shows up where it is applied.
     */
    private String freeBtnStrokeColor;
    private String payBtnPic;
    private String payBtnBigPic;
    private String payStrokeColor;
    private String purchaseBtnPic;
    /**
     * May be null when the config has no detail section, so callers must check it before reading
     * its fields.
     */
    private DetailBean detail;

    public String getPageBgPic() {
        return pageBgPic;
    }

    /**
     * The downloaded background file, set once the background is on the device.
     */
    public String getLocalBgPath() {
        return localBgPath;
    }

    public void setLocalBgPath(String localBgPath) {
        this.localBgPath = localBgPath;
    }

    public String getFreeBtnPic() {
        return freeBtnPic;
    }

    public String getFreeBtnBigPic() {
        return freeBtnBigPic;
    }

    public String getFreeBtnStrokeColor() {
        return freeBtnStrokeColor;
    }

    public String getPayBtnPic() {
        return payBtnPic;
    }

    public String getPayBtnBigPic() {
        return payBtnBigPic;
    }

    public String getPayStrokeColor() {
        return payStrokeColor;
    }

    public String getPurchaseBtnPic() {
        return purchaseBtnPic;
    }

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Static, so it is built without an outer instance; like the outer class it has only getters,
     * so its fields are filled only by deserialization.
     */
    public static class DetailBean {
        private String payBtnPic;
        private String payFontColor;
        private String rewardStrokeColor;
        private String adBtnPic;
        private String enterBtnPic;
        private String enterBtnStrokeColor;
        private String propBtnPic;
        private String propBtnStrokeColor;
        private String freeBtnPic;
        private String freeBtnStrokeColor;

        public String getPayBtnPic() {
            return payBtnPic;
        }

        public String getPayFontColor() {
            return payFontColor;
        }

        public String getRewardStrokeColor() {
            return rewardStrokeColor;
        }

        public String getAdBtnPic() {
            return adBtnPic;
        }

        public String getEnterBtnPic() {
            return enterBtnPic;
        }

        public String getEnterBtnStrokeColor() {
            return enterBtnStrokeColor;
        }

        public String getPropBtnPic() {
            return propBtnPic;
        }

        public String getPropBtnStrokeColor() {
            return propBtnStrokeColor;
        }

        public String getFreeBtnPic() {
            return freeBtnPic;
        }

        public String getFreeBtnStrokeColor() {
            return freeBtnStrokeColor;
        }
    }
}
