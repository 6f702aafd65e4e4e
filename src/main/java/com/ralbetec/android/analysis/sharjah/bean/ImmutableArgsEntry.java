package com.ralbetec.android.analysis.sharjah.bean;

/**
 * Fixed event arguments: a subclass declares them as String fields, which become the arguments.
 */
public abstract class ImmutableArgsEntry {
}
