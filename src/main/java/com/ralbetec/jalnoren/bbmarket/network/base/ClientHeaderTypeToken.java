package com.ralbetec.jalnoren.bbmarket.network.base;

import com.google.gson.reflect.TypeToken;

import java.util.TreeMap;

/**
 * The type of a ClientHeaderInfo map, sorted by key.
 */
final class ClientHeaderTypeToken extends TypeToken<TreeMap<String, String>> {
}
