/*
 * A BasePersist whose backend is an SpStore created once from the given name.
 */
package com.ralbetec.jalnoren.persist.core.sp;

public final class SpPersist extends BasePersist {
    public final SpStore store;

    public SpPersist(String name) {
        store = new SpStore(name);
    }

    @Override
    public PersistBackend getPersist() {
        return store;
    }
}
