// Stand-in for the Flurry analytics library (FlurryAgent).
// Here it keeps the open session's API key and the events logged in it, and logs each call.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
    private static final String TAG = "FlurryStandIn";

    // Key of the open session, null when no session is open.
    private static String sessionKey;
    // Events of the current (or last) session, e.g. "name" or "name {score=1500}".
    private static final List<String> events = new ArrayList<String>();

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "onStartSession " + apiKey);
        // A new session starts with no events; a start while open keeps the session.
        if (sessionKey == null) {
            events.clear();
        }
        sessionKey = apiKey;
    }

    public static synchronized void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + sessionKey);
        sessionKey = null;
    }

    public static void logEvent(String eventName) {
        keep(eventName);
    }

    public static void logEvent(String eventName, Map<String, String> parameters) {
        // Sorted so the text does not depend on the map's order.
        keep(eventName + " " + new TreeMap<String, String>(parameters));
    }

    private static synchronized void keep(String event) {
        if (sessionKey == null) {
            Log.w(TAG, "logEvent outside a session, dropped: " + event);
            return;
        }
        Log.i(TAG, "logEvent " + event);
        // Kept in memory only; real Flurry sends events to its servers.
        events.add(event);
    }

    // For tests: the open session's key, or null.
    public static synchronized String getSessionKey() {
        return sessionKey;
    }

    // For tests: a copy of the events logged in the session.
    public static synchronized List<String> getLoggedEvents() {
        return Collections.unmodifiableList(new ArrayList<String>(events));
    }
}
