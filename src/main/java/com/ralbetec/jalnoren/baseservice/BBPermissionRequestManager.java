/*
 * Holds one shared list of permission-result listeners, each added once through the inherited
 * addListener.
 */
package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;

/**
 * The modules that take part in this callback.
 */
public class BBPermissionRequestManager extends ModuleCallbackManager<IRequestPermissionsResult> {
    /**
     * Created when the class loads; getInstance returns this one.
     */
    private static final BBPermissionRequestManager INSTANCE = new BBPermissionRequestManager();

    public static BBPermissionRequestManager getInstance() {
        return INSTANCE;
    }
}
