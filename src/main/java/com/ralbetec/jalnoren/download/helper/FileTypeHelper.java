/*
 * Wraps one IFileTypeHelper with the keys of its downloads, held in two collections under the
 * object's lock. A key enters through addPending, moves from pending to downloading through
 * addDownloading, and leaves both through remove. addPending refuses a key already in either
 * collection.
 */
package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A file type's helper with its queue: the downloads waiting (by key) and the ones running.
 */
public class FileTypeHelper {
    private final IFileTypeHelper helper;
    /**
     * LinkedHashMap keeps waiting downloads in the order they were added.
     */
    private final Map<String, DownloadInfo> pending = new LinkedHashMap<>();
    /**
     * Only the keys are kept for running downloads.
     */
    private final Set<String> downloading = new HashSet<>();

    public FileTypeHelper(IFileTypeHelper helper) {
        this.helper = helper;
    }

    public IFileTypeHelper getHelper() {
        return helper;
    }

    public IDownloadListener getDownloadListener() {
        return helper.getDownloadListener();
    }

    /**
     * False when the key is already waiting or running.
     */
    public synchronized boolean addPending(DownloadInfo downloadInfo) {
        String key = downloadInfo.getKey();
        // Adding key "a" twice returns true, then false, until remove("a") is called.
        if (pending.containsKey(key) || downloading.contains(key)) {
            return false;
        }
        pending.put(key, downloadInfo);
        return true;
    }

    public synchronized void addDownloading(String key) {
        // Also works for a key that was never pending, since the remove is then a no-op.
        pending.remove(key);
        downloading.add(key);
    }

    public synchronized boolean isPending(String key) {
        return pending.containsKey(key);
    }

    public synchronized boolean hasPendingInfo() {
        return !pending.isEmpty();
    }

    /**
     * Clears the key from whichever collection holds it; an unknown key is ignored.
     */
    public synchronized void remove(String key) {
        pending.remove(key);
        downloading.remove(key);
    }
}
