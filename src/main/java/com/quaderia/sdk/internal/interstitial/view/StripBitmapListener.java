package com.quaderia.sdk.internal.interstitial.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.quaderia.sdk.internal.utils.TouchUtils;

/** Sets the blurred strip as background of the gallery container. */
final class StripBitmapListener implements StripListener {

    /** The owner. */
    final InterstitialController controller;

    /**
     * Instantiates a new strip bitmap listener.
     * 
     * @param controller the controller
     */
    StripBitmapListener(InterstitialController controller) {
        this.controller = controller;
    }

    /* (non-Javadoc)
     * @see com.quaderia.sdk.internal.interstitial.view.StripListener#onStripReady(android.graphics.Bitmap) */
    @Override
    public final void onStripReady(Bitmap blurred) {
        // Called on every strip rebuild. Each call wraps the same bitmap in a new BitmapDrawable
        // and replaces the background.
        TouchUtils.setBackground(this.controller.views.galleryContainer,
                new BitmapDrawable(this.controller.activity.getResources(),
                        blurred));
    }
}
