package com.jalnoren.plugins.interfaces;

/**
 * 网页导航接口
 */
public interface WebNavigator {
    /**
     * 通过id打开网页导航
     */
    void openWebNavigator(int appid);

    /**
     * 通过别名打开网页导航
     */
    void openWebNavigator(String alias);
}
