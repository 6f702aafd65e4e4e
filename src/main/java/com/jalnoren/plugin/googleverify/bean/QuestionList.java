/*
 * Wraps a list of QuestionBean under the field name qbank, the same name LocalADBean uses for its
 * quiz list.
 */
package com.jalnoren.plugin.googleverify.bean;

import java.util.List;

public class QuestionList {
    private List<QuestionBean> qbank;

    public List<QuestionBean> getQbank() {
        return qbank;
    }

    public void setQbank(List<QuestionBean> qbank) {
        this.qbank = qbank;
    }

}
