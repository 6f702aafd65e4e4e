package com.ralbetec.jalnoren.baseservice;

import com.ralbetec.jalnoren.baseservice.interfaces.IRequestPermissionsResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The modules that take part in this callback.
 */
public class BBPermissionRequestManager {
    private static final BBPermissionRequestManager INSTANCE = new BBPermissionRequestManager();
    private final List<IRequestPermissionsResult> listeners = new CopyOnWriteArrayList<>();

    public static BBPermissionRequestManager getInstance() {
        return INSTANCE;
    }

    public void addListener(IRequestPermissionsResult listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
