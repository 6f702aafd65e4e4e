package com.jalnoren.plugins.interfaces;

/**
 * 数据初始化接口
 */

public interface DataInitializer {
    /**
     * 初始化数据
     */
    void initData();
}
