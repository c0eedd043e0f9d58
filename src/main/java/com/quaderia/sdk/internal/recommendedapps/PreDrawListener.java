package com.quaderia.sdk.internal.recommendedapps;

import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quaderia.sdk.internal.PromoManager;

/**
 * One-shot setup on the first draw. It relies on GlobalLayoutListener, which runs earlier in the
 * same traversal, having created pagerAdapter.
 */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final RecommendedAppsPresenter owner;
    final boolean hasBundle;

    PreDrawListener(RecommendedAppsPresenter owner, boolean hasBundle) {
        this.owner = owner;
        this.hasBundle = hasBundle;
    }

    @Override
    public final boolean onPreDraw() {
        // remove single use listener
        owner.views.root.getViewTreeObserver().removeOnPreDrawListener(this);

        // Fresh start: set up the badge, start the pager or panel off its rest position and
        // animate it in, then fade the scrim in. Recreated: set the badge and the final scrim
        // values directly.
        if (!hasBundle) {
            // With the promotion shown, the badge is set up only when history for promotionKey has
            // showBadge set. Without it, the badge is always set up.
            if (owner.showPromotion) {
                if (owner.showPromotion) {
                    if (PromoManager.getPromotionHistory().getState(owner.promotionKey).showBadge) {
                        owner.pagerAdapter.markPageSeen(owner.views.pager.getCurrentItem());

                        // adjust the count text
                        final int promotionCount = owner.promotion.getBadgeCount();

                        // A count of 0 or less hides the badge immediately.
                        if (promotionCount <= 0) {
                            owner.badgeVisible = false;
                            owner.hideBadge(false);
                        } else {
                            owner.views.promo.countText.setText(Integer.toString(promotionCount));
                            // use the promotion's own text color if one is set
                            final String countColor = owner.promotion.badgeTextColor;
                            // Read as hex ARGB: "80FF0000" is half-transparent red. A six-digit
                            // value is opaque. A '#' prefix throws IllegalArgumentException.
                            if (countColor != null && !countColor.equals("")) {
                                owner.views.promo.countText.setTextColor(Color.parseColor("#" + countColor));
                            }

                            // use the promotion's own background color if one is set
                            final String backgroundColor = owner.promotion.badgeBackgroundColor;
                            if (backgroundColor != null && !backgroundColor.equals("")) {
                                owner.views.promo.background.setBackgroundColor(Color.parseColor("#" + backgroundColor));
                            }

                            owner.badgeVisible = true;

                            // These 1 values mirror the 0 values hideBadge gives the same views.
                            // The arrow's 0 mirrors its shift there.
                            ViewHelper.setScaleX(owner.views.promo.background, 1.0F);
                            ViewHelper.setScaleY(owner.views.promo.background, 1.0F);
                            ViewHelper.setScaleX(owner.views.promo.countText, 1.0F);
                            ViewHelper.setScaleY(owner.views.promo.countText, 1.0F);
                            ViewHelper.setTranslationX(owner.views.promo.arrow, 0.0F);
                        }
                    }
                }
            } else {
                owner.pagerAdapter.markPageSeen(owner.views.pager.getCurrentItem());

                // adjust the count text
                final int promotionCount = owner.promotion.getBadgeCount();

                if (promotionCount <= 0) {
                    owner.badgeVisible = false;
                    owner.hideBadge(false);
                } else {
                    owner.views.promo.countText.setText(Integer.toString(promotionCount));
                    // use the promotion's own text color if one is set
                    final String countColor = owner.promotion.badgeTextColor;
                    if (countColor != null && !countColor.equals("")) {
                        owner.views.promo.countText.setTextColor(Color.parseColor("#" + countColor));
                    }

                    // use the promotion's own background color if one is set
                    final String backgroundColor = owner.promotion.badgeBackgroundColor;
                    if (backgroundColor != null && !backgroundColor.equals("")) {
                        owner.views.promo.background.setBackgroundColor(Color.parseColor("#" + backgroundColor));
                    }

                    owner.badgeVisible = true;

                    ViewHelper.setScaleX(owner.views.promo.background, 1.0F);
                    ViewHelper.setScaleY(owner.views.promo.background, 1.0F);
                    ViewHelper.setScaleX(owner.views.promo.countText, 1.0F);
                    ViewHelper.setScaleY(owner.views.promo.countText, 1.0F);
                    ViewHelper.setTranslationX(owner.views.promo.arrow, 0.0F);
                }
            }

            // calculate panel offset and translation
            if (owner.withOffset) {
                // Example: pager 600 px and bar 100 px start the pager at -700 before it animates
                // to 0.
                int startY = -(owner.views.pager.getHeight());

                if (owner.showPromotion) {
                    startY -= owner.views.promo.bar.getHeight();
                }

                ViewHelper.setTranslationY(owner.views.pager, startY);
                ViewHelper.setTranslationY(owner.views.pagerBackground, startY);

                ViewPropertyAnimator.animate(owner.views.pager)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(0.0F);

                ViewPropertyAnimator.animate(owner.views.pagerBackground)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(0.0F);

                // Keeps the bar drawn over its siblings while the pager moves.
                owner.views.promo.bar.bringToFront();
            } else {
                // Same start position as close()'s exit target, so entry and exit mirror each
                // other.
                int startY = owner.views.panel.getHeight();

                if (owner.showPromotion) {
                    startY -= owner.views.promo.bar.getHeight();
                }

                ViewHelper.setTranslationY(owner.views.panel, startY);

                ViewPropertyAnimator.animate(owner.views.panel)
                    .setDuration(300L)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .translationY(0.0F);
            }

            // start the scrim scaled down to the visible area
            int offset = owner.withOffset && owner.showPromotion ? owner.views.promo.content.getHeight() : 0;
            // Same formula as close(): root height, less the content height when offset and
            // promotion both apply, divided by the scrim height.
            float scale = (float) (owner.views.root.getHeight() - offset) / owner.views.scrim.getHeight();
            ViewHelper.setAlpha(owner.views.scrim, 0.0F);
            ViewHelper.setPivotY(owner.views.scrim, owner.withOffset ? owner.views.scrim.getHeight() : 0.0F);
            ViewHelper.setScaleY(owner.views.scrim, scale);

            // fade scrim in
            ViewPropertyAnimator.animate(owner.views.scrim)
                .setDuration(300L)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new HideAnimatorListener(owner))
                .scaleY(1.0F)
                .alpha(0.6F);

            // Cleared by HideAnimatorListener at the end of the scrim fade, so close() ignores taps
            // until entry finishes.
            owner.animationStarted = true;
            if (owner.showPromotion) {
                // Raises the bar over 300. The recreated path gets the same end state from
                // GlobalLayoutListener with 0.
                owner.createSlideAnimation(owner.views.promo, true, 300).start();
            }
        } else {
            owner.pagerAdapter.markPageSeen(owner.views.pager.getCurrentItem());

            // adjust the count text
            final int promotionCount = owner.promotion.getBadgeCount();

            if (promotionCount <= 0) {
                owner.badgeVisible = false;
                owner.hideBadge(false);
            } else {
                owner.views.promo.countText.setText(Integer.toString(promotionCount));
                // use the promotion's own text color if one is set
                final String countColor = owner.promotion.badgeTextColor;
                if (countColor != null && !countColor.equals("")) {
                    owner.views.promo.countText.setTextColor(Color.parseColor("#" + countColor));
                }

                // use the promotion's own background color if one is set
                final String backgroundColor = owner.promotion.badgeBackgroundColor;
                if (backgroundColor != null && !backgroundColor.equals("")) {
                    owner.views.promo.background.setBackgroundColor(Color.parseColor("#" + backgroundColor));
                }

                owner.badgeVisible = true;

                ViewHelper.setScaleX(owner.views.promo.background, 1.0F);
                ViewHelper.setScaleY(owner.views.promo.background, 1.0F);
                ViewHelper.setScaleX(owner.views.promo.countText, 1.0F);
                ViewHelper.setScaleY(owner.views.promo.countText, 1.0F);
                ViewHelper.setTranslationX(owner.views.promo.arrow, 0.0F);
            }

            // Final scrim values set directly. 0.6 is the value the fresh path fades to.
            ViewHelper.setPivotY(owner.views.scrim, 0.0F);
            ViewHelper.setAlpha(owner.views.scrim, 0.6F);
        }

        return true;
    }
}
