package com.ralbetec.android.base;

/**
 * A module could not be set up.
 */
public class ModuleException extends Exception {
    public ModuleException(String message) {
        super(message);
    }
}
