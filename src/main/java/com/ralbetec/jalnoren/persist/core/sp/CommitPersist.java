/*
 * A commit-mode view of another BasePersist: it uses that object's backend but makes every write
 * request commit.
 */
package com.ralbetec.jalnoren.persist.core.sp;

public final class CommitPersist extends BasePersist {
    public final BasePersist delegate;

    public CommitPersist(BasePersist persist) {
        this.delegate = persist;
    }

    @Override
    public PersistBackend getPersist() {
        return delegate.getPersist();
    }

    @Override
    public boolean isCommit() {
        return true;
    }
}
