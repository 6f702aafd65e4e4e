/*
 * Declares report calls: one for a generic event bean, and one each for a click or show of a
 * config id.
 */
package com.ralbetec.android.config.library.report;

import com.ralbetec.android.config.library.bean.report.IReportBean;

/**
 * Reports of the config entries' use.
 */
public interface IConfigReport {
    void reportSystem(IReportBean reportBean);

    void reportSystemConfigByClick(String configId);

    void reportSystemConfigByShow(String configId);
}
