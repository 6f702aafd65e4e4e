/*
 * A checked exception that carries only a message text.
 */
package com.ralbetec.android.base;

public class DuplicateModuleException extends Exception {
    public DuplicateModuleException(String message) {
        super(message);
    }
}
