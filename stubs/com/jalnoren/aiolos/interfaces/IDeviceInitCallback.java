/*
 * Stand-in for the Aiolos analytics SDK's device-init callback type (the app sets none).
 */
package com.jalnoren.aiolos.interfaces;

public interface IDeviceInitCallback {
}
