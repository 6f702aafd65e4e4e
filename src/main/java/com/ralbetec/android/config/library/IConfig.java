package com.ralbetec.android.config.library;

/**
 * The config module's API (BBConfig), answering with the config map T.
 */
public interface IConfig<T> extends IConfigService<T> {
}
