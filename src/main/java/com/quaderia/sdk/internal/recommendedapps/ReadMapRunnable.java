/*
 * Applies a badge-update payload on the UI thread, posted by the presenter's badgeUpdated. The
 * JSON first updates the promotion model, and each readMap entry set to true marks the app with
 * that id as read. The badge is then refreshed from the new count. A count of 0 or less hides it
 * at once. Otherwise the text, optional colors and full scale are set, with a bounce only if the
 * badge was hidden before.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.graphics.Color;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.quaderia.sdk.internal.bus.JsonPayload;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion.RecommendedApp;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class ReadMapRunnable implements Runnable {
    final RecommendedAppsPresenter owner;
    final JsonPayload event;

    ReadMapRunnable(RecommendedAppsPresenter owner, JsonPayload event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        // This is the owner's own promotion object, so the update here changes the count
        // getBadgeCount returns below.
        RecommendedAppsPromotion        model = owner.promotion;
        final JSONObject json = event.json;

        try {
            // If update or readMap parsing throws JSONException, the rest of the readMap is
            // skipped. The badge refresh below still runs on whatever the model holds.
            model.update(json);

            // mark the apps flagged in the readMap as read
            final JSONObject readMap = json.optJSONObject("readMap");

            if (readMap != null) {
                // Example: {"readMap":{"a1":true,"b2":false}} marks app a1 read and leaves b2 as
                // it is. Keys that match no appId change nothing.
                for (final Iterator<String> it =
                    readMap.keys(); it.hasNext();) {
                    final String key = it.next();

                    // getBoolean throws on a value that is not a boolean or "true"/"false". That
                    // ends the loop through the catch, and the remaining keys are not processed.
                    if (readMap.getBoolean(key)) {
                        for (final RecommendedApp current : model.apps) {
                            if (current.appId.equals(key)) {
                                if (!current.read) {
                                    current.read = true;
                                }

                                // Only the first app with a matching id is checked, and the search
                                // stops there.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        }

        // Read before the refresh below can set badgeVisible, so a hidden badge animates in.
        boolean animate = !owner.badgeVisible;

        owner.pagerAdapter.markPageSeen(owner.views.pager.getCurrentItem());

        // adjust the count text
        final int promotionCount = owner.promotion.getBadgeCount();

        if (promotionCount <= 0) {
            owner.badgeVisible = false;
            // Duration 0, so the count and background shrink to nothing and the arrow shifts at
            // once.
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

            // Set before the animations, so a refresh that runs next takes the non-animated
            // branch.
            owner.badgeVisible = true;

            if (animate) {
                // The badge bounces back to full size over 1500 ms. The arrow returns from
                // hideBadge's 28 dp shift in 300 ms.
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
                // The badge was already visible, so the values are set directly with no motion.
                ViewHelper.setScaleX(owner.views.promo.background, 1.0F);
                ViewHelper.setScaleY(owner.views.promo.background, 1.0F);
                ViewHelper.setScaleX(owner.views.promo.countText, 1.0F);
                ViewHelper.setScaleY(owner.views.promo.countText, 1.0F);
                ViewHelper.setTranslationX(owner.views.promo.arrow, 0.0F);
            }
        }

    }
}
