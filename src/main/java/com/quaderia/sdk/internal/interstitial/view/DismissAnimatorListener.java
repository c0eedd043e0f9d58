package com.quaderia.sdk.internal.interstitial.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/** Finishes the activity on animation end. */
final class DismissAnimatorListener extends AnimatorListenerAdapter {

    /** The presenter. */
    final InterstitialController controller;

    /**
     * Instantiates a new dismiss animator listener.
     * 
     * @param controller the presenter
     */
    DismissAnimatorListener(InterstitialController controller) {
        this.controller = controller;
    }

    /* (non-Javadoc)
     * @see com.nineoldandroids.animation.AnimatorListenerAdapter#onAnimationEnd(com.nineoldandroids.animation.Animator) */
    @Override
    public final void onAnimationEnd(Animator animation) {
        // onBackPressed never finishes the activity itself. Finishing waits until the slide-out
        // animation has ended.
        this.controller.activity.finish();
    }
}
