/*
 * Refreshes the promo badge on the UI thread after promotionLoaded appends a page of apps for
 * holder id 2. It marks the current pager page seen and reads the badge count. A count of 0 or
 * less hides the badge at once. Otherwise it sets the count text and any promotion colors, then
 * bounces the badge to full size.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.graphics.Color;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

final class ShowPanelRunnable implements Runnable {
    final RecommendedAppsPresenter owner;

    ShowPanelRunnable(RecommendedAppsPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Fixed to true, unlike TogglePanelRunnable, so the bounce branch runs even when the badge
        // is already visible.
        final boolean animate = true;

        owner.pagerAdapter.markPageSeen(owner.views.pager.getCurrentItem());

        // adjust the count text
        final int promotionCount = owner.promotion.getBadgeCount();

        if (promotionCount <= 0) {
            owner.badgeVisible = false;
            // hideBadge clears badgeVisible too, and duration 0 applies the shrink and arrow shift
            // at once.
            owner.hideBadge(false);
        } else {
            owner.views.promo.countText.setText(Integer.toString(promotionCount));
            // use the promotion's own text color if one is set
            final String countColor = owner.promotion.badgeTextColor;
            // Hex ARGB. A six-digit value is opaque, and a '#' prefix throws
            // IllegalArgumentException.
            if (countColor != null && !countColor.equals("")) {
                owner.views.promo.countText.setTextColor(Color.parseColor("#" + countColor));
            }

            // use the promotion's own background color if one is set
            final String backgroundColor = owner.promotion.badgeBackgroundColor;
            if (backgroundColor != null && !backgroundColor.equals("")) {
                owner.views.promo.background.setBackgroundColor(Color.parseColor("#" + backgroundColor));
            }

            // Set before the animations start, so a refresh from TogglePanelRunnable or
            // ReadMapRunnable that runs next treats the badge as shown.
            owner.badgeVisible = true;

            if (animate) {
                // The background and count bounce to full size over 1500 ms. The arrow returns
                // from its 28 dp shift in 300 ms.
                ViewPropertyAnimator.animate(owner.views.promo.background)
                    .setDuration(1500L)
                    .setInterpolator(new BounceInterpolator())
                    .scaleX(1.0F)
                    .scaleY(1.0F);

                ViewPropertyAnimator.animate(owner.views.promo.countText)
                    .setDuration(1500L)
                    .setInterpolator(new BounceInterpolator())
                    .scaleX(1.0F)
                    .scaleY(1.0F);

                ViewPropertyAnimator.animate(owner.views.promo.arrow)
                    .setDuration(300L)
                    .setInterpolator(new OvershootInterpolator())
                    .translationX(0.0F);
            } else {
                ViewHelper.setScaleX(owner.views.promo.background, 1.0F);
                ViewHelper.setScaleY(owner.views.promo.background, 1.0F);
                ViewHelper.setScaleX(owner.views.promo.countText, 1.0F);
                ViewHelper.setScaleY(owner.views.promo.countText, 1.0F);
                ViewHelper.setTranslationX(owner.views.promo.arrow, 0.0F);
            }
        }
    }
}
