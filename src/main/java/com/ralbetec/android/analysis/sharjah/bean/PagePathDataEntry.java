/*
 * Four nullable codes that locate a page. isEmpty tells whether any code is set, and clone gives a
 * copy that keeps a path even after the original is changed. toString renders all four codes.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import android.text.TextUtils;

/**
 * Where a page sits: section, page, area and navigation codes.
 */
public class PagePathDataEntry implements Cloneable {
    private String SectionCode;
    private String PageCode;
    private String AreaCode;
    private String NavCode;

    public String getSectionCode() {
        return SectionCode;
    }

    public void setSectionCode(String sectionCode) {
        SectionCode = sectionCode;
    }

    public String getPageCode() {
        return PageCode;
    }

    public void setPageCode(String pageCode) {
        PageCode = pageCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getNavCode() {
        return NavCode;
    }

    public void setNavCode(String navCode) {
        NavCode = navCode;
    }

    /**
     * True only if all four codes are null or empty; a NavCode of "n1" alone makes it false.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(SectionCode) && TextUtils.isEmpty(PageCode) && TextUtils.isEmpty(AreaCode) && TextUtils.isEmpty(NavCode);
    }

    @Override
    public Object clone() {
        try {
            // The shallow copy shares the four String fields. Strings can't change, so the copy
            // stays independent of later setter calls on the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Can't happen, since the class implements Cloneable. Wrapping it unchecked lets
            // clone() declare no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Also the key two paths are compared by.
     */
    @Override
    public String toString() {
        return "PagePathDataEntry{SectionCode='" + SectionCode + "', PageCode='" + PageCode + "', AreaCode='" + AreaCode + "', NavCode='" + NavCode + "'}";
    }
}
