// Stand-in for the Vungle video ads SDK (VunglePub).
// Here a "video" is available once initialised and not paused; showing it
// runs the listener's start, view and end callbacks at once.
package com.vungle.sdk;

import android.content.Context;
import android.util.Log;

public final class VunglePub {
    private static final String TAG = "VungleStandIn";
    // Length of the pretend video, in seconds.
    private static final double VIDEO_SECONDS = 15.0;

    public interface EventListener {
        void onVungleAdStart();

        void onVungleView(double timeWatched, double totalTime);

        void onVungleAdEnd();
    }

    private static volatile String appId;
    private static volatile boolean autoRotation;
    private static volatile boolean paused;
    private static volatile EventListener eventListener;

    private VunglePub() {
    }

    public static void init(Context context, String id) {
        Log.i(TAG, "init " + id);
        appId = id;
    }

    public static void setAutoRotation(boolean enabled) {
        autoRotation = enabled;
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static boolean isVideoAvailable() {
        return appId != null && !paused;
    }

    // Plays the whole pretend video through the listener.
    public static void displayAdvert() {
        if (!isVideoAvailable()) {
            Log.i(TAG, "displayAdvert: no video available");
            return;
        }
        Log.i(TAG, "displayAdvert (auto rotation " + autoRotation + ")");
        EventListener listener = eventListener;
        if (listener != null) {
            // All three run at once on the caller's thread with the full length watched; the real
            // SDK reports them as the video plays.
            listener.onVungleAdStart();
            listener.onVungleView(VIDEO_SECONDS, VIDEO_SECONDS);
            listener.onVungleAdEnd();
        }
    }

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
    }

    // For tests.
    public static boolean isPaused() {
        return paused;
    }
}
