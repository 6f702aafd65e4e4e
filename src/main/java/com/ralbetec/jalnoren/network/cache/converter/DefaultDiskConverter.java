/*
 * Stores cache values as UTF-8 JSON through one Gson instance: load parses a stream into the
 * requested type, and writer serializes an object onto a stream and reports success as a boolean.
 */
package com.ralbetec.jalnoren.network.cache.converter;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Keeps values as JSON.
 */
public class DefaultDiskConverter implements DiskConverter {
    private final Gson gson = new Gson();

    @Override
    public Object load(InputStream source, Type type) {
        return gson.fromJson(new InputStreamReader(source, StandardCharsets.UTF_8), type);
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            Writer writer = new OutputStreamWriter(sink, StandardCharsets.UTF_8);
            gson.toJson(data, writer);
            // Flush moves the buffered text into the sink, which stays open for its owner.
            writer.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
