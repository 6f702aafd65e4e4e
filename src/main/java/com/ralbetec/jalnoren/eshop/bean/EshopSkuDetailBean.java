package com.ralbetec.jalnoren.eshop.bean;

/**
 * A goods' store detail as the shop module knew it; the host's purchase manager still names the
 * type in its deprecated module check, which reads nothing of it.
 */
public class EshopSkuDetailBean {
}
