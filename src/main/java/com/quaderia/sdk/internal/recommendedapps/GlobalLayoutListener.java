/*
 * Runs once, after the root view's first layout, to build the pager from the owner's shared state.
 * It raises the promo bar when state is being restored. It then installs the adapter and page
 * listener, and moves the pager to the page the owner restored.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.view.ViewTreeObserver;

import com.quaderia.sdk.internal.utils.TouchUtils;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RecommendedAppsPresenter owner;
    final boolean hasBundle;
    final long timestamp;

    GlobalLayoutListener(RecommendedAppsPresenter owner, boolean hasBundle, long timestamp) {
        this.owner = owner;
        this.hasBundle = hasBundle;
        this.timestamp = timestamp;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first, so later layout passes do not build a second adapter or replay the bar
        // slide.
        TouchUtils.removeOnGlobalLayoutListener(owner.views.root, this);

        // With saved state, PreDrawListener skips the entry animation, so the bar is raised here
        // with duration 0.
        if (hasBundle && owner.showPromotion) {
            owner.createSlideAnimation(owner.views.promo, true, 0).start();
        }

        owner.pagerAdapter = new RecommendedAppsAdapter(owner.activity, owner.promotion, owner.views.pager,
            timestamp);
        owner.views.pager.setAdapter(owner.pagerAdapter);
        owner.views.pager.setOnPageChangeListener(new PageChangeListener(this));
        owner.views.pager.setCurrentItem(owner.currentPage);
    }
}
