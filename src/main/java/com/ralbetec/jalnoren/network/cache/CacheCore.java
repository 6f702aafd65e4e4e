/*
 * Builder resolves a folder (the given one, or "network-cache" under the context's cache dir) with
 * a "v<version>" subfolder and wraps it in a DiskCache, so changing the version leaves earlier
 * versions' files unread. DiskCache names each file by hashing its key, passes values through the
 * DiskConverter, and judges age by the file's last-modified time. rename combines load and save
 * into an Rx source that copies a live value to a new key and then deletes the old file.
 */
package com.ralbetec.jalnoren.network.cache;

import android.content.Context;

import com.jalnoren.utils.MD5;
import com.ralbetec.jalnoren.network.cache.converter.DefaultDiskConverter;
import com.ralbetec.jalnoren.network.cache.converter.DiskConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

import io.reactivex.ObservableOnSubscribe;

/**
 * The disk cache of the network layer: one file a key (under the cache version's folder), each
 * value expiring a number of seconds after it was saved (-1: never).
 */
public class CacheCore {
    private final DiskCache diskCache;

    private CacheCore(DiskCache diskCache) {
        this.diskCache = diskCache;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    /**
     * Moves a live value from oldKey to newKey; emits whether one was moved.
     */
    public ObservableOnSubscribe<Boolean> rename(Type type, String oldKey, long expire, String newKey) {
        return emitter -> {
            Object value = diskCache.load(type, oldKey, expire);
            // save runs only for a loaded value; an absent, expired or unreadable old entry emits
            // false and writes nothing at newKey.
            boolean moved = value != null && diskCache.save(newKey, value);
            if (moved) {
                // Deleted only after the new file is written, so a failed save keeps the old
                // entry; the result of the delete is ignored.
                diskCache.file(oldKey).delete();
            }
            // Emits exactly one value, then completes; load and save catch converter errors, so a
            // failed move emits false instead of an error.
            emitter.onNext(moved);
            emitter.onComplete();
        };
    }

    public static final class DiskCache {
        private final File dir;
        private final DiskConverter converter;

        DiskCache(File dir, DiskConverter converter) {
            this.dir = dir;
            this.converter = converter;
        }

        File file(String key) {
            // file, load and save all name the file with MD5.MD5Encode of the key, so they always
            // agree on where a key lives.
            return new File(dir, MD5.MD5Encode(key));
        }

        /**
         * The value, or null when absent, unreadable or older than expire seconds.
         */
        public synchronized Object load(Type type, String key, long expire) {
            File file = file(key);
            if (!file.exists()) {
                return null;
            }
            // expire is in seconds and the file's age in milliseconds; e.g. expire 60 with a file
            // written 61000 ms ago deletes it and returns null. -1 or anything lower never
            // expires, and 0 expires any file older than a millisecond.
            if (expire > -1 && System.currentTimeMillis() - file.lastModified() > expire * 1000) {
                file.delete();
                return null;
            }
            // Try-with-resources closes the stream; any converter exception gives null but keeps
            // the file.
            try (InputStream in = new FileInputStream(file)) {
                return converter.load(in, type);
            } catch (Exception e) {
                return null;
            }
        }

        public synchronized boolean save(String key, Object value) {
            // Creates the version folder on the first save; the result is ignored because an
            // existing folder also returns false.
            dir.mkdirs();
            // FileOutputStream truncates an existing file, so saving a key replaces its value and
            // restarts its age through the new modification time.
            try (OutputStream out = new FileOutputStream(file(key))) {
                return converter.writer(out, value);
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static final class Builder {
        private Context context;
        private DiskConverter converter = new DefaultDiskConverter();
        private File diskDir;
        /**
         * The version only names the subfolder; 1 unless set.
         */
        private int cacheVersion = 1;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder diskConverter(DiskConverter converter) {
            this.converter = converter;
            return this;
        }

        /**
         * The default lifetime is kept per key by the caller (CacheClient), so it is not needed here.
         */
        public Builder cacheTime(long cacheTime) {
            // The value is ignored and the builder returned, so chained calls keep working.
            return this;
        }

        public Builder diskDir(File diskDir) {
            this.diskDir = diskDir;
            return this;
        }

        public Builder cacheVersion(int cacheVersion) {
            this.cacheVersion = cacheVersion;
            return this;
        }

        public CacheCore build() {
            // Without diskDir, a context must have been set, because its cache dir is used.
            File dir = diskDir != null ? diskDir : new File(context.getCacheDir(), "network-cache");
            // e.g. cacheVersion 3 puts the files in <dir>/v3.
            return new CacheCore(new DiskCache(new File(dir, "v" + cacheVersion), converter));
        }
    }
}
