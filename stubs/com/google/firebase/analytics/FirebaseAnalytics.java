/*
 * Stand-in for Firebase Analytics (firebase-analytics), whose data collection cannot start under
 * Robolectric (no Google Play services: "Data collection startup failed"): keeps the events it
 * is given, in order.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<Bundle> events = new CopyOnWriteArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The event's name is kept in its bundle under "event_name".
     */
    public void logEvent(String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("event_name", name);
        events.add(event);
    }

    /**
     * The events logged so far, oldest first.
     */
    public List<Bundle> getEvents() {
        return events;
    }
}
