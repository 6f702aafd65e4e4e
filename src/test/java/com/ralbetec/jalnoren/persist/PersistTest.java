/*
 * Writes values into three key-value stores and reads them back. These are a PersistCache fetched
 * by name, the DefaultSpUtil singleton and a DataCache fetched by name. The tests also cover the
 * encoding string write, the type chosen by putLegacy, and the PersistDelegate hook. That hook is
 * static config in PersistConfig, so its test clears it again before asserting.
 */
package com.ralbetec.jalnoren.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralbetec.android.base.util.DataCache;
import com.ralbetec.android.base.util.PersistCache;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.persist.core.PersistConfig;
import com.ralbetec.jalnoren.persist.core.interfaces.PersistDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The key-value stores of the start chain store values and read them back.
 */
@RunWith(RobolectricTestRunner.class)
public class PersistTest {

    @Test
    public void storesReadBackWhatTheyWrote() {
        // Stores are looked up by name, so each test uses its own name to keep its keys apart from
        // the other tests.
        PersistCache cache = PersistCache.getInstance("test_store");
        cache.putString("s", "text");
        cache.putInt("i", 7);
        cache.putLong("l", 8L);
        cache.putBoolean("b", true);
        cache.putDouble("d", 0.1); // kept whole, not as a float
        cache.putBytes("bytes", new byte[]{1, 2});
        cache.putStringSet("set", Collections.singleton("x"));
        // The Intent carries only an action, and the read-back is checked through that action
        // alone.
        cache.putParcelable("p", new Intent("act"));
        assertEquals("text", cache.getString("s", ""));
        assertEquals(7, cache.getInt("i", 0));
        assertEquals(8L, cache.getLong("l", 0L));
        assertTrue(cache.getBoolean("b", false));
        // With a delta of 0 the value must match exactly. If 0.1 were narrowed to a float, it
        // would read back as 0.10000000149011612 and fail.
        assertEquals(0.1, cache.getDouble("d", 0), 0);
        assertArrayEquals(new byte[]{1, 2}, cache.getBytes("bytes", null));
        assertEquals(Collections.singleton("x"), cache.getStringSet("set", null));
        assertEquals("act", ((Intent) cache.getParcelable("p", null)).getAction());
        cache.remove("s");
        // After removal the key is gone, not just set to an empty value.
        assertFalse(cache.containsKey("s"));

        DefaultSpUtil.getInstance().putLong("t", 42L);
        assertEquals(42L, DefaultSpUtil.getInstance().getLong("t", 0L));

        DataCache data = DataCache.getCache("test_data");
        data.putString("k", "v");
        data.putInt("n", 3);
        assertEquals("v", data.getString("k", null));
        assertEquals(3, data.getInt("n", 0));
    }


    @Test
    public void encryptFlagStoresEncodedAndReadsPlain() {
        DefaultSpUtil sp = DefaultSpUtil.getInstance();
        // Passing true as the third argument stores the value encoded.
        sp.putString("secret", "abc", true);
        // A read without the flag returns the stored form. It starts with "::::" and differs from
        // the input.
        String raw = sp.getString("secret", null);
        assertTrue(raw.startsWith("::::"));
        assertNotEquals("abc", raw);
        // With the flag set to true, the read decodes the value back to the original text.
        assertEquals("abc", sp.getString("secret", null, true));
        // a plain value reads back unchanged through the decoding read
        sp.putString("plain", "abc");
        assertEquals("abc", sp.getString("plain", null, true));
    }

    @Test
    public void legacyPutStoresByTypeAndUnknownTypesAsText() {
        PersistCache cache = PersistCache.getInstance("legacy");
        // putLegacy picks the store type from the value's class. An Integer is stored as an int,
        // so getInt reads 5.
        cache.putLegacy("int", 5);
        cache.putLegacy("short", (short) 6);
        cache.putLegacy("null", null);
        assertEquals(5, cache.getInt("int", 0));
        // A Short is not stored as a number; it is kept as its text "6".
        assertEquals("6", cache.getString("short", null));
        // A null value is stored as an empty string, so the default "x" is not returned.
        assertEquals("", cache.getString("null", "x"));
    }

    @Test
    public void delegateIsToldOfWritesAndRemovals() {
        List<String> seen = new ArrayList<>();
        PersistConfig.setPersistStore(new PersistDelegate() {
            @Override
            public void putString(String key, String value) {
            }

            @Override
            public void putValue(String storeName, String key, Object value) {
                // Each event is recorded with the store name, the key and the value. Only the
                // prefix and suffix are asserted, not the exact form of the store name.
                seen.add("put " + storeName + " " + key + "=" + value);
            }

            @Override
            public void removeValue(String storeName, String key) {
                seen.add("remove " + storeName + " " + key);
            }
        });
        PersistCache cache = PersistCache.getInstance("delegated");
        cache.putInt("n", 1);
        cache.remove("n");
        // The delegate is cleared before asserting, so a failing assertion cannot leave it set for
        // later tests.
        PersistConfig.setPersistStore(null);
        // Exactly two events arrive for one put and one remove.
        assertEquals(2, seen.size());
        assertTrue(seen.get(0), seen.get(0).startsWith("put ") && seen.get(0).endsWith(" n=1"));
        assertTrue(seen.get(1), seen.get(1).startsWith("remove ") && seen.get(1).endsWith(" n"));
    }
}
