/*
 * Makes useCommit return a CommitStore instead of a plain SpStore.
 */
package com.ralbetec.jalnoren.base.interfaces;

public interface CommitStore extends SpStore {
    @Override
    CommitStore useCommit();
}
