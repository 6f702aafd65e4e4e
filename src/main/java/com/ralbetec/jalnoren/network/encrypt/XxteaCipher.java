/*
 * Encrypts and decrypts byte arrays with XXTEA. encrypt packs the bytes little-endian into ints
 * with a trailing length word, mixes them, and unpacks all the words; decrypt packs without a
 * length word, reverses the rounds, and trims the output by the recovered length. Empty input
 * comes back unchanged.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.util.Arrays;

/**
 * The XXTEA block cipher (corrected block TEA) over byte arrays. The data length is stored in
 * the last word, so any length round-trips; the key is the first 16 bytes, zero-padded.
 */
public class XxteaCipher {
    private static final int DELTA = 0x9E3779B9;

    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // Example: 5 bytes pack into 2 data words plus a length word of 5, so the 3 words run 6 +
        // 52 / 3 = 23 rounds and 12 bytes come out.
        return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // The 12-byte example unpacks to 3 words; toBytes takes the length 5 from the last word
        // and returns 5 bytes, or null when that length is impossible.
        return toBytes(decrypt(toInts(data, false), toInts(fixKey(key), false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int sum = 0, z = v[n], y, e, p;
        for (int q = 6 + 52 / (n + 1); q > 0; q--) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int q = 6 + 52 / (n + 1), sum = q * DELTA, y = v[0], z, e, p;
        // sum starts at q times DELTA with int wraparound and drops by DELTA each round, so it
        // reaches zero after exactly q rounds.
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        // Shorter keys are zero-padded and longer ones truncated to 16 bytes.
        return key.length == 16 ? key : Arrays.copyOf(key, 16);
    }

    private static int[] toInts(byte[] data, boolean includeLength) {
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must end within the last data word, or null is returned.
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
