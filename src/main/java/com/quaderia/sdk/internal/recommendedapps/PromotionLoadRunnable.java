/*
 * Asks PromotionController for page 0 of the owner's promotion with the CACHE purpose, so on
 * success requestSucceeded saves it through PromotionStore and nothing is shown.
 */
package com.quaderia.sdk.internal.recommendedapps;

import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.promo.PromotionController;

/**
 * Loads the promotion afresh into the store, for the next time it is shown.
 */
final class PromotionLoadRunnable implements Runnable {
    final RecommendedAppsPresenter owner;

    PromotionLoadRunnable(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PromoManager.getPromotionController().load(owner.activity, owner.promotion.getId(), 0, PromotionController.CACHE);
    }
}
