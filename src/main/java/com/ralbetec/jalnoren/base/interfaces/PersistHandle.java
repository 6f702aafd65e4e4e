package com.ralbetec.jalnoren.base.interfaces;

/**
 * A store handed out by the persist manager.
 */
public interface PersistHandle {
}
