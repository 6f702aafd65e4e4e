// Stand-in for the self-promotion SDK's recommendation holder (wmrecommend, not served by Maven
// registries): the recommendation with the callback that exposes and clicks it.
package com.ralbetec.jalnoren.wmrecommend.core.bean;

import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;

public class RecommendsData {
    private RecommendsCallbackImpl callback;
    private RecommendsBean recommendsBean;

    public RecommendsCallbackImpl getIRecommendsAppCallback() {
        return callback;
    }

    public void setIRecommendsAppCallback(RecommendsCallbackImpl callback) {
        this.callback = callback;
    }

    public RecommendsBean getRecommendsBean() {
        return recommendsBean;
    }

    public void setRecommendsBean(RecommendsBean recommendsBean) {
        this.recommendsBean = recommendsBean;
    }
}
