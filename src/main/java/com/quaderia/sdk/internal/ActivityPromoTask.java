/*
 * Sets up promo handling for one activity when run. A cached state is dropped if it holds a
 * promotion whose id differs from the requested one. A fresh ActivityPromoState is then stored
 * under the activity's cache key, carrying a TapListener bound to this task, and a PromoLoadTask
 * is submitted to fetch the promotion in the background. The TapListener reads activity and
 * promoId back from this task, so these fields are shared with it.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;
import android.view.ViewConfiguration;

import com.quaderia.sdk.internal.promo.PromoLoadTask;
import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;
import com.quaderia.sdk.internal.view.state.ActivityCache;
import com.quaderia.sdk.internal.view.state.ActivityPromoState;

/**
 * The {@link ActivityPromoTask} holds the task that sets up the state and adds a tap listener.
 */
public final class ActivityPromoTask implements Runnable {

    final PromoManager promoManager;
    final Activity activity;
    final String promoId;
    final boolean pinned;

    public ActivityPromoTask(final PromoManager promoManager, final Activity activity, final String promoId, final boolean pinned) {
        this.promoManager = promoManager;
        this.activity = activity;
        this.promoId = promoId;
        this.pinned = pinned;
    }

    @Override public final void run() {

        final ActivityCache activityCache = PromoManager.activityCache;

        final ActivityPromoState currentState = activityCache.entries.get(ActivityCache.keyFor(activity));
        // False when nothing is cached yet or the cached state has no promotion; such an entry is
        // still replaced by the unconditional remove below.
        final boolean promoIdChanged = currentState != null &&
                currentState.promotion != null &&
                !currentState.promotion.getId().equals(promoId);
        if (promoIdChanged) activityCache.remove(ActivityCache.keyFor(activity));

        // The touch slop is the platform's scaled value in pixels for this device, which
        // TapListener uses to tell a tap from a drag.
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        final TapListener tapListener = new TapListener(this, touchSlop);

        // A null id becomes the empty string, so the state and the load task always get a non-null
        // id.
        final String finalPromoId = this.promoId == null ? "" : this.promoId;
        final ActivityPromoState activityPromoState = new ActivityPromoState(activity.getApplicationContext(), this.pinned, tapListener, finalPromoId);

        final String key = ActivityCache.keyFor(activity);
        // Any entry under this key is removed through the cache, whether or not the id changed,
        // before the new state is put straight into its entries map.
        activityCache.remove(key);
        activityCache.entries.put(key, activityPromoState);

        // Load the promotion for this activity in the background
        final PromotionController promotionController = PromoManager.promotionController;
        TaskExecutor.getInstance().submit(new PromoLoadTask(promotionController, activity, finalPromoId));
    }
}
