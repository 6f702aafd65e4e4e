/*
 * Declares home page UI actions: setup, rate button visibility, returning home, entering a game
 * and requesting data.
 */
package com.jalnoren.plugins.interfaces;

/**
 * @Description:首页UI管理接口
 */
public interface HomePage {

    //初始化首页相关信息
    void initHomePage();

    //显示评分按钮
    void showRateButton();

    //隐藏评分按钮
    void hideRateButton();

    //回到首页
    void goBackToHomePage();

    boolean isClickIntoBus();

    void intoGame();

    boolean isAtGame();


    void requestData();
}
