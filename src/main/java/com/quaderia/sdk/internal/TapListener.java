/*
 * Treats a touch as a tap when TouchUtils.isTap accepts the distance between the down and up
 * points against the touch slop. On a tap it reports a click, but only if the promo registry finds
 * a promo for the owner's activity. It then shows the promotion stored on disk under the promo id,
 * if that file exists. The down point is kept in fields between the two events, and activity and
 * promo id are read from the owning ActivityPromoTask.
 */
package com.quaderia.sdk.internal;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.quaderia.sdk.internal.promo.PromoShowTask;
import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.promo.PromotionStore;
import com.quaderia.sdk.internal.promo.model.Promotion;
import com.quaderia.sdk.internal.network.requests.PromoClickEvent;
import com.quaderia.sdk.internal.utils.FileUtils;
import com.quaderia.sdk.internal.utils.TouchUtils;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

import java.io.File;
import java.lang.ref.WeakReference;

final class TapListener implements View.OnTouchListener {

    final ActivityPromoTask owner;
    final int touchSlop;

    /**
     * Set only on ACTION_DOWN; an ACTION_UP is measured against the most recent down point, or 0,0
     * before any down.
     */
    private float downX, downY;

    TapListener(final ActivityPromoTask owner, final int touchSlop) {
        this.owner = owner;
        this.touchSlop = touchSlop;
    }

    @Override public final boolean onTouch(final View v, final MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are handled; move, cancel and every other action fall to
        // default and change nothing.
        switch (event.getAction()) {
            default: break;
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                final float upX = event.getX();
                final float upY = event.getY();
                final boolean wasTap = TouchUtils.isTap(downX, upX, downY, upY, touchSlop);
                if (wasTap) {

                    // Report the click
                    final PromotionController promotionController = PromoManager.promotionController;
                    final Activity activity = owner.activity;
                    final String promoId = owner.promoId == null ? "" : owner.promoId;

                    // The manager is initialized before its registry is queried, so the lookup
                    // below does not run against an uninitialized manager.
                    PromoManager.ensureInitialized();
                    // Without a registered promo for this activity no click is sent, but the
                    // display step below still runs.
                    if (PromoManager.getPromoRegistry().findPromo(activity) != null) {
                        final PromoClickEvent clickEvent = new PromoClickEvent(activity, promoId, 4);
                        promotionController.dispatchClick(activity, clickEvent);
                    }

                    // Display new promotion
                    final WeakReference<Activity> weakActivityRef = new WeakReference<Activity>(activity);
                    PromotionStore.init();
                    Promotion promotion = null;
                    // The stored file name comes from the promo id via PromotionStore.keyFor; when
                    // no such file exists, promotion stays null and nothing is shown.
                    final File file = FileUtils.getFile(activity.getApplicationContext(), PromotionStore.keyFor(promoId));
                    if (!file.exists()) {
                        // no op
                    } else {
                        promotion = PromotionStore.load(file);
                    }

                    if (promotion != null) {
                        TaskExecutor.getInstance().post(new PromoShowTask(promotionController, weakActivityRef, promotion));
                    }
                }
                break;
            }
        }
        // Every action is consumed, including ones not handled, so the listener keeps receiving
        // the rest of each gesture after its ACTION_DOWN.
        return true;
    }
}
