/*
 * One quiz-bank entry, filled by Gson from JSON keys such as "qname" and "qrimage" through the
 * SerializedName annotations. This means the Java field names can differ from the JSON keys.
 */
package com.jalnoren.plugin.googleverify.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 题库
 * <p/>
 * qbank:[
 * {
 * "qname":"",
 * "qname_image":"",
 * "qrimage":"", //正确的答案图片地址
 * "qwimage":"" //错误的答案图片地址
 * }]
 */

public class QBankBean {

    //题库名称
    @SerializedName("qname")
    private String qName;
    //题库背景图片
    @SerializedName("qname_image")
    private String qNameImage;
    //正确的答案图片地址
    @SerializedName("qrimage")
    private String qRImage;
    //错误的答案图片地址
    @SerializedName("qwimage")
    private String qWImage;

    /**
     * The accessors keep a lowercase q prefix. Gson maps the fields through their annotations, so
     * renaming these methods does not change the JSON mapping.
     */
    public String getqName() {
        return qName;
    }

    public void setqName(String qName) {
        this.qName = qName;
    }

    public String getqNameImage() {
        return qNameImage;
    }

    public void setqNameImage(String qNameImage) {
        this.qNameImage = qNameImage;
    }

    /**
     * This returns the URL of the correct-answer image, while getqWImage returns the URL of the
     * wrong-answer image.
     */
    public String getqRImage() {
        return qRImage;
    }

    public void setqRImage(String qRImage) {
        this.qRImage = qRImage;
    }

    public String getqWImage() {
        return qWImage;
    }

    public void setqWImage(String qWImage) {
        this.qWImage = qWImage;
    }
}
