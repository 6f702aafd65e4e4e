package com.ralbetec.android.config.library.head;

/**
 * The engine-package config requests' header: the same business keys; the product travels in
 * the EnginePackageInfo parameter.
 */
public class ConfigNestedProjuctXXTeaHeader extends ConfigXXTeaHeader {
}
