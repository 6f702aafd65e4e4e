package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.base.BaseHelper;

/**
 * The app's filing numbers (manifest meta-data BB_CASE_NUMBER, BB_MOVIE_CASE_NUMBER), shown on
 * the splash in builds for the home market.
 */
public class AppConfigBean {
    public final String caseNumber = BaseHelper.getMetaString("BB_CASE_NUMBER", null);
    public final String movieCaseNumber = BaseHelper.getMetaString("BB_MOVIE_CASE_NUMBER", null);
}
