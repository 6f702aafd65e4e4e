package com.ralbetec.android.config.library.bean.report;

/**
 * A report event of the config module, sent as JSON.
 */
public interface IReportBean {
}
