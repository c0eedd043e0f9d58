/*
 * Moves the promo content's top margin to half of each value from makeMarginAnimator. With density
 * 2, the animator runs 0 to 30 px, so the margin runs 0 to 15 px.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.widget.FrameLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.quaderia.sdk.internal.ui.PromoViews;

final class MarginUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecommendedAppsPresenter owner;
    final PromoViews holder;

    MarginUpdateListener(RecommendedAppsPresenter owner, PromoViews holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final int value = (Integer) animation.getAnimatedValue();
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.content.getLayoutParams();

        // Each frame resets the left, right and bottom margins to 0.
        params.setMargins(0, value / 2, 0, 0);
        // Setting the params back makes the view lay out again with the new margin.
        holder.content.setLayoutParams(params);
    }
}
