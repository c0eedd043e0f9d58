/*
 * Value object carrying an event's kind, the id it concerns and the activity it came from; the
 * activity is held weakly, so a queued event cannot keep a closed screen reachable and may yield
 * null.
 */
package com.quaderia.sdk.internal.network.requests;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Something the player did with a promotion: id 4 is a click, id 2 asks for a further page of
 * apps. Its name is the promotion's (or the app's) id.
 */
public final class PromoClickEvent {

    public final WeakReference<Activity> activity;
    public final int id;
    private final String promoId;

    public PromoClickEvent(Activity activity, String promoId, int id) {
        this.activity = new WeakReference<Activity>(activity);
        this.promoId = promoId;
        this.id = id;
    }

    public final String getName() {
        return promoId;
    }
}
