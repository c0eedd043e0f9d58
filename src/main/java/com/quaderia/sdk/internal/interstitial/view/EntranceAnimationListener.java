package com.quaderia.sdk.internal.interstitial.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

import com.quaderia.sdk.dependencies.a.c.a_2;
import com.quaderia.sdk.dependencies.v4.view.af;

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
        // Removed first, so the entrance setup runs only for the first frame.
        observer.removeOnPreDrawListener(this);

        // The value is twice the root height: 1600 for an 800 px root.
        a_2
                .f(this.controller.views.root,
                        this.controller.views.root.getHeight() << 1);
        af.a(this.controller.views.root,
                View.LAYER_TYPE_HARDWARE, null);

        final com.quaderia.sdk.dependencies.a.c.b top = com.quaderia.sdk.dependencies.a.c.b
                .a(this.controller.views.root);
        top.a(250L);
        top.a(new DecelerateInterpolator());
        top.b(0f);
        // When this animation ends, EntranceAnimatorListener passes LAYER_TYPE_NONE for the root,
        // pairing with the LAYER_TYPE_HARDWARE call above.
        top.a(new EntranceAnimatorListener(this));
        // Returning true lets this first frame draw.
        return true;
    }
}
