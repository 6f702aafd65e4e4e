package com.ralbetec.android.apt_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a dynamic-header class (named in a request's "dynamic-header:" header).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface HeaderInfo {
}
