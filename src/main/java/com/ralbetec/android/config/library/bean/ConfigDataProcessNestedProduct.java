package com.ralbetec.android.config.library.bean;

/**
 * The percent draws of the engine-package config (ConfigDataProcessManager), in their own table.
 */
public class ConfigDataProcessNestedProduct extends ConfigDataProcess {
}
