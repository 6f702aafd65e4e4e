package com.jalnoren.base;

/**
 * Base of the plugins that take no Context and are no module (ad networks, the sound pack):
 * BasePluginLoader creates them with their no-argument constructor from the manifest's
 * "baseplugin_" entries and starts them (onCreate); callers reach them by their interface.
 */
public abstract class BasePlugin {

    public void onCreate() {
    }
}
