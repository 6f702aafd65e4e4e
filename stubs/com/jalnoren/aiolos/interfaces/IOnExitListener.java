/*
 * Stand-in for the Aiolos analytics SDK's exit listener.
 */
package com.jalnoren.aiolos.interfaces;

public interface IOnExitListener {
    void onExit();
}
