package com.ralbetec.android.config.library.bean;

/**
 * The percent draws of the page config (ServerConfigCache), in their own table.
 */
public class ConfigDataProcessV2 extends ConfigDataProcess {
}
