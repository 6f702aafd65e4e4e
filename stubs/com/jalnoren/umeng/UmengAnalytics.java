/*
 * Stand-in for the Umeng analytics SDK: keeps the events it is given, in order.
 */
package com.jalnoren.umeng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UmengAnalytics {
    private static final UmengAnalytics INSTANCE = new UmengAnalytics();
    private final List<List<String>> events = new CopyOnWriteArrayList<>();

    public static UmengAnalytics get() {
        return INSTANCE;
    }

    /**
     * An event id and its values.
     */
    public void sendEventWithMap(String eventId, String... values) {
        List<String> event = new ArrayList<>();
        event.add(eventId);
        event.addAll(Arrays.asList(values));
        events.add(event);
    }

    /**
     * The events given so far, each as its id followed by its values.
     */
    public List<List<String>> getEvents() {
        return events;
    }
}
