package com.jalnoren.bean;

/**
 * The app-level copy of a goods' free config handed to the game with its SKU details; the same
 * fields as the shop's own bean.
 */
public class GoodsFreeConfigBean extends com.ralbetec.jalnoren.eshop.page.shop.bean.GoodsFreeConfigBean {
}
