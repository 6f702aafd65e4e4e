/*
 * Read-only holder, filled by deserialization, with one VipConfigBean for the home-page banner and
 * one for the detail banner; either can be null when the config omits it.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * The VIP banner at the bottom of the home page (index) and of the detail (detail), from the
 * remote config "matrix_InAppShop_VipLink".
 */
public class EshopVipConfigBean {
    private VipConfigBean index;
    private VipConfigBean detail;

    public VipConfigBean getIndex() {
        return index;
    }

    public VipConfigBean getDetail() {
        return detail;
    }

    public static class VipConfigBean {
        /**
         * Kept as an int, unlike the boolean flags below, so it holds whatever number the config
         * sends.
         */
        private int isShow;
        private String bgPic;
        private String btnPic;
        private boolean showBtnTxt;
        private String fontColor;
        private boolean showDefaultText;
        private String text;
        private String link;

        public int getIsShow() {
            return isShow;
        }

        public String getBgPic() {
            return bgPic;
        }

        public String getBtnPic() {
            return btnPic;
        }

        public boolean isShowBtnTxt() {
            return showBtnTxt;
        }

        public String getFontColor() {
            return fontColor;
        }

        public boolean isShowDefaultText() {
            return showDefaultText;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
