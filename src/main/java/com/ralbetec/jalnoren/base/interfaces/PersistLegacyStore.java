package com.ralbetec.jalnoren.base.interfaces;

/**
 * A store of an older persist version.
 */
public interface PersistLegacyStore {
}
