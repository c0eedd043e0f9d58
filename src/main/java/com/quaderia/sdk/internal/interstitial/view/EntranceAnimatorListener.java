/*
 * Finishes the entrance animation started by EntranceAnimationListener, reaching the controller
 * through that listener's field.
 */
package com.quaderia.sdk.internal.interstitial.view;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.LocaleValue;

/** The entrance animator listener. */
final class EntranceAnimatorListener extends AnimatorListenerAdapter {

    /** The listener. */
    final EntranceAnimationListener listener;

    /**
     * Instantiates a new entrance animator listener.
     * 
     * @param listener the listener
     */
    EntranceAnimatorListener(EntranceAnimationListener listener) {
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see com.nineoldandroids.animation.AnimatorListenerAdapter#onAnimationEnd(com.nineoldandroids.animation.Animator) */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Posts a LocaleValue carrying the promotion id on the event bus once the interstitial has
        // fully slid in.
        EventBus.getInstance().post(
                new LocaleValue(
                        this.listener.controller.promotion.getId()));
        // Drops the hardware layer set when the animation started, so it is held only while the
        // view moves.
        ViewCompat.setLayerType(this.listener.controller.views.root,
                View.LAYER_TYPE_NONE, null);
    }
}
