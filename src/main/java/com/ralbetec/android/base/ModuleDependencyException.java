/*
 * An unchecked exception that carries only a message, so callers need not declare it.
 */
package com.ralbetec.android.base;

public class ModuleDependencyException extends RuntimeException {
    public ModuleDependencyException(String message) {
        super(message);
    }
}
