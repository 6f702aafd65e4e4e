package com.ralbetec.jalnoren.eshop.bean;

/**
 * Analytics settings the game passes with a shop page: the entry the page was opened from.
 */
public class EshopSharjahBean {
    public String source;
}
