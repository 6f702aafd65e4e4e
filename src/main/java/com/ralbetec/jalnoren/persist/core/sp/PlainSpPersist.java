/*
 * A BasePersist over its own PlainSpStore backend, built from the given name, with commit mode
 * switched off.
 */
package com.ralbetec.jalnoren.persist.core.sp;

public final class PlainSpPersist extends BasePersist {
    public final PlainSpStore plainStore;

    public PlainSpPersist(String name) {
        plainStore = new PlainSpStore(name);
    }

    @Override
    public boolean isCommit() {
        return false;
    }

    @Override
    public PersistBackend getPersist() {
        return plainStore;
    }
}
