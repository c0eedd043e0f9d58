/*
 * Runs the slide-in animation once, on the first frame before the root view is drawn, when its
 * height is known: the root starts twice its height below its place (800 px tall gives 1600 px)
 * and glides up over 250 ms, then EntranceAnimatorListener takes over.
 */
package com.quaderia.sdk.internal.interstitial.view;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/** The entrance animation listener. */
final class EntranceAnimationListener implements ViewTreeObserver.OnPreDrawListener {

    /** The listener. */
    final InterstitialController controller;

    /**
     * Instantiates a new entrance animation listener.
     * 
     * @param presenter the listener
     */
    EntranceAnimationListener(InterstitialController presenter) {
        this.controller = presenter;
    }

    /* (non-Javadoc)
     * @see android.view.ViewTreeObserver.OnPreDrawListener#onPreDraw() */
    @Override
    public final boolean onPreDraw() {
        ViewTreeObserver observer = this.controller.views.root.getViewTreeObserver();
        // Removing itself first keeps the entrance from restarting on later frames.
        observer.removeOnPreDrawListener(this);

        ViewHelper
                .setTranslationY(this.controller.views.root,
                        this.controller.views.root.getHeight() << 1);
        // A hardware layer speeds up the moving frames; EntranceAnimatorListener removes it when
        // the animation ends.
        ViewCompat.setLayerType(this.controller.views.root,
                View.LAYER_TYPE_HARDWARE, null);

        final ViewPropertyAnimator animator = ViewPropertyAnimator
                .animate(this.controller.views.root);
        animator.setDuration(250L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.translationY(0f);
        animator.setListener(new EntranceAnimatorListener(this));
        // Returning true lets this frame draw, already shifted offscreen.
        return true;
    }
}
