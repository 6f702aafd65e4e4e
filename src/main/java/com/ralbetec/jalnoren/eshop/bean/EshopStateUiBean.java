/*
 * Holds the look of one pay state for both the home card and the detail page: texts, picture
 * strings, stroke colours and int resource ids of built-in drawables. It can be filled through its
 * setters or through the nested Builder, which writes the same fields directly and returns the
 * very bean it filled. defaultDetailPayRes has no setter on the bean itself, so only the Builder
 * can set it.
 */
package com.ralbetec.jalnoren.eshop.bean;

/**
 * How a pay state looks: the home card button (text, images, stroke, built-in drawables) and the
 * detail page's reward and pay buttons.
 */
public class EshopStateUiBean {
    private String btnText;
    private String btnDetailText;
    private String homeBtnImg;
    private String homeLongImg;
    private String homeTextStroke;
    /**
     * Drawable ids stay 0 when never set; Android never assigns 0 as a resource id, so 0 can be
     * tested as "none".
     */
    private int defaultHomeBtn;
    private int defaultHomeLongBtn;
    /**
     * Set by the Builder through setDetailBtnUrl, and txtStroke through setDetailBtnStroke, so the
     * names differ between the two ways of filling them.
     */
    private String btnUrl;
    private String txtStroke;
    private int defaultDetailBtn;
    /**
     * Stored exactly as given; no unit conversion happens in this class.
     */
    private int detailTxtMarginLeft;
    private String detailPayBtn;
    private String detailPayStroke;
    private int defaultDetailPayRes;

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getBtnDetailText() {
        return btnDetailText;
    }

    public void setBtnDetailText(String btnDetailText) {
        this.btnDetailText = btnDetailText;
    }

    public String getHomeBtnImg() {
        return homeBtnImg;
    }

    public void setHomeBtnImg(String homeBtnImg) {
        this.homeBtnImg = homeBtnImg;
    }

    public String getHomeLongImg() {
        return homeLongImg;
    }

    public void setHomeLongImg(String homeLongImg) {
        this.homeLongImg = homeLongImg;
    }

    public String getHomeTextStroke() {
        return homeTextStroke;
    }

    public void setHomeTextStroke(String homeTextStroke) {
        this.homeTextStroke = homeTextStroke;
    }

    public int getDefaultHomeBtn() {
        return defaultHomeBtn;
    }

    public void setDefaultHomeBtn(int defaultHomeBtn) {
        this.defaultHomeBtn = defaultHomeBtn;
    }

    public int getDefaultHomeLongBtn() {
        return defaultHomeLongBtn;
    }

    public void setDefaultHomeLongBtn(int defaultHomeLongBtn) {
        this.defaultHomeLongBtn = defaultHomeLongBtn;
    }

    public String getBtnUrl() {
        return btnUrl;
    }

    public void setBtnUrl(String btnUrl) {
        this.btnUrl = btnUrl;
    }

    public String getTxtStroke() {
        return txtStroke;
    }

    public void setTxtStroke(String txtStroke) {
        this.txtStroke = txtStroke;
    }

    public int getDefaultDetailBtn() {
        return defaultDetailBtn;
    }

    public void setDefaultDetailBtn(int defaultDetailBtn) {
        this.defaultDetailBtn = defaultDetailBtn;
    }

    public int getDetailTxtMarginLeft() {
        return detailTxtMarginLeft;
    }

    public void setDetailTxtMarginLeft(int detailTxtMarginLeft) {
        this.detailTxtMarginLeft = detailTxtMarginLeft;
    }

    public String getDetailPayBtn() {
        return detailPayBtn;
    }

    public void setDetailPayBtn(String detailPayBtn) {
        this.detailPayBtn = detailPayBtn;
    }

    public String getDetailPayStroke() {
        return detailPayStroke;
    }

    public void setDetailPayStroke(String detailPayStroke) {
        this.detailPayStroke = detailPayStroke;
    }

    public int getDefaultDetailPayRes() {
        return defaultDetailPayRes;
    }

    /**
     * Chained setters, each returning this, so calls can follow one another and end in build().
     */
    public static class Builder {
        /**
         * One bean per Builder, created up front. build() returns that same object, so a setter
         * called after build() still changes the bean already handed out, and building twice gives
         * the same instance.
         */
        private final EshopStateUiBean bean = new EshopStateUiBean();

        public Builder setBtnText(String btnText) {
            bean.btnText = btnText;
            return this;
        }

        public Builder setBtnDetailText(String btnDetailText) {
            bean.btnDetailText = btnDetailText;
            return this;
        }

        public Builder setHomeBtnImg(String homeBtnImg) {
            bean.homeBtnImg = homeBtnImg;
            return this;
        }

        public Builder setHomeLongImg(String homeLongImg) {
            bean.homeLongImg = homeLongImg;
            return this;
        }

        public Builder setHomeTextStroke(String homeTextStroke) {
            bean.homeTextStroke = homeTextStroke;
            return this;
        }

        public Builder setDefaultHomeBtn(int defaultHomeBtn) {
            bean.defaultHomeBtn = defaultHomeBtn;
            return this;
        }

        public Builder setDefaultHomeLongBtn(int defaultHomeLongBtn) {
            bean.defaultHomeLongBtn = defaultHomeLongBtn;
            return this;
        }

        public Builder setDefaultDetailBtn(int defaultDetailBtn) {
            bean.defaultDetailBtn = defaultDetailBtn;
            return this;
        }

        public Builder setDetailBtnUrl(String btnUrl) {
            bean.btnUrl = btnUrl;
            return this;
        }

        public Builder setDetailBtnStroke(String txtStroke) {
            bean.txtStroke = txtStroke;
            return this;
        }

        public Builder setDetailTxtMarginLeft(int detailTxtMarginLeft) {
            bean.detailTxtMarginLeft = detailTxtMarginLeft;
            return this;
        }

        public Builder setDetailPayBtn(String detailPayBtn) {
            bean.detailPayBtn = detailPayBtn;
            return this;
        }

        public Builder setDetailPayStroke(String detailPayStroke) {
            bean.detailPayStroke = detailPayStroke;
            return this;
        }

        public Builder setDefaultDetailPayRes(int defaultDetailPayRes) {
            bean.defaultDetailPayRes = defaultDetailPayRes;
            return this;
        }

        /**
         * No checks run here: fields never set stay null or 0.
         */
        public EshopStateUiBean build() {
            return bean;
        }
    }
}
