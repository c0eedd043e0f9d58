/*
 * Carries a loaded promotion to present; the activity is held weakly, so if it was collected
 * before the task runs, the promotion is dropped without telling any listener.
 */
package com.quaderia.sdk.internal.promo;

import android.app.Activity;

import com.quaderia.sdk.internal.promo.model.Promotion;

import java.lang.ref.WeakReference;

/**
 * Presents a loaded promotion on the main thread, if its activity is still there.
 */
public final class PromoShowTask implements Runnable {

    final PromotionController controller;
    final WeakReference<Activity> activity;
    final Promotion promotion;

    public PromoShowTask(PromotionController controller, WeakReference<Activity> activity, Promotion promotion) {
        this.controller = controller;
        this.activity = activity;
        this.promotion = promotion;
    }

    @Override
    public final void run() {
        final Activity current = activity.get();
        if (current != null) {
            controller.present(current, promotion);
        }
    }
}
