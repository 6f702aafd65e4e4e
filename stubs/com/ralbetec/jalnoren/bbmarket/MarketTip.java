// Stand-in for the app market module's tip (not rebuilt): before a recommendation sends the user to
// the store, the module asks with a dialog, once per app and place (kept in memory); the answer
// (go on, or cancel) goes to the callback.
package com.ralbetec.jalnoren.bbmarket;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MarketTip {
    private static final Set<String> asked = ConcurrentHashMap.newKeySet();

    public interface Answer {
        void onAnswer(boolean goOn);
    }

    private MarketTip() {
    }

    public static boolean isDue(String appKey, String position) {
        return !asked.contains(appKey + "@" + position);
    }

    public static void show(Activity activity, String appKey, String appName, String position, Answer answer) {
        asked.add(appKey + "@" + position);
        new AlertDialog.Builder(activity)
                .setMessage("Open the store page of " + appName + "?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> answer.onAnswer(true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer.onAnswer(false))
                .setOnCancelListener(dialog -> answer.onAnswer(false))
                .show();
    }
}
