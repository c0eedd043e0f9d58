package com.quaderia.sdk.internal.view.state;

import android.app.Activity;

import com.quaderia.sdk.internal.promo.model.Promotion;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The promo state of each activity, keyed by the activity's class.
 */
public final class ActivityCache {

    public final Map<String, ActivityPromoState> entries = new ConcurrentHashMap<String, ActivityPromoState>();

    public static String keyFor(Activity activity) {
        return activity.getClass().getName();
    }

    /**
     * Drops the key's state and takes its docked view off the screen.
     */
    public final void remove(String key) {
        final ActivityPromoState state = entries.remove(key);
        if (state != null) {
            state.detach();
        }
    }

    /**
     * The promotion docked in the activity, or null.
     */
    public final Promotion findPromo(Activity activity) {
        final ActivityPromoState state = entries.get(keyFor(activity));
        return state == null ? null : state.promotion;
    }
}
