package com.quaderia.sdk.internal.recommendedapps;

import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion.RecommendedApp;

import java.util.List;

/**
 * Appends a further page of apps to the pager, on the UI thread.
 */
final class UpdateAdapterRunnable implements Runnable {
    final RecommendedAppsAdapter adapter;
    final RecommendedAppsPromotion promotion;
    final List<RecommendedApp> apps;

    UpdateAdapterRunnable(RecommendedAppsAdapter adapter, RecommendedAppsPromotion promotion, List<RecommendedApp> apps) {
        this.adapter = adapter;
        this.promotion = promotion;
        this.apps = apps;
    }

    @Override
    public final void run() {
        adapter.apps.addAll(apps);
        adapter.notifyDataSetChanged();
    }
}
