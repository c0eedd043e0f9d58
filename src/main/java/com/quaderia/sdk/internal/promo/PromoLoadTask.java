/*
 * Prefers the promotion saved on disk and hands it straight to deliver without a network round
 * trip; with no stored copy it queues a SHOW load of page 0, whose result reaches deliver later
 * through the bus.
 */
package com.quaderia.sdk.internal.promo;

import android.app.Activity;

import com.quaderia.sdk.internal.promo.model.Promotion;

/**
 * Takes the stored copy of a promotion, or asks the server for it, and hands it on.
 */
public final class PromoLoadTask implements Runnable {

    final PromotionController controller;
    /**
     * Held strongly, so the activity stays reachable until the task has run.
     */
    final Activity activity;
    final String promoId;

    public PromoLoadTask(PromotionController controller, Activity activity, String promoId) {
        this.controller = controller;
        this.activity = activity;
        this.promoId = promoId;
    }

    @Override
    public final void run() {
        final Promotion stored = PromotionStore.getInstance().load(activity.getApplicationContext(), promoId);
        if (stored != null) {
            controller.deliver(activity, stored);
        } else {
            controller.load(activity, promoId, 0, PromotionController.SHOW);
        }
    }
}
