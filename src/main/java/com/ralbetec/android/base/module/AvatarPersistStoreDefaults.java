package com.ralbetec.android.base.module;

/**
 * The legacy put of an untyped value: each value goes to the setter of its type.
 */
public class AvatarPersistStoreDefaults {
    public static void putLegacyValue(AvatarPersistStore store, String key, Object value) {
        putLegacyValueWithCommit(store, key, value, false);
    }

    /**
     * null is stored as an empty string; a type without a setter is stored through toString.
     */
    public static void putLegacyValueWithCommit(AvatarPersistStore store, String key, Object value, boolean commit) {
        if (value == null) {
            store.set(key, "");
        } else if (value instanceof String) {
            store.set(key, (String) value);
        } else if (value instanceof Integer) {
            store.set(key, (int) (Integer) value);
        } else if (value instanceof Boolean) {
            store.set(key, (boolean) (Boolean) value);
        } else if (value instanceof Float) {
            store.set(key, (float) (Float) value);
        } else if (value instanceof Long) {
            store.set(key, (long) (Long) value);
        } else if (value instanceof Double) {
            store.set(key, (double) (Double) value);
        } else if (value instanceof byte[]) {
            store.set(key, (byte[]) value);
        } else {
            store.set(key, value.toString());
        }
    }
}
