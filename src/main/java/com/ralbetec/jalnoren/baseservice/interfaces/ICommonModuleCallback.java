/*
 * Lets a caller ask whether the module with the given name is enabled.
 */
package com.ralbetec.jalnoren.baseservice.interfaces;

public interface ICommonModuleCallback {
    boolean isModuleEnable(String moduleName);
}
