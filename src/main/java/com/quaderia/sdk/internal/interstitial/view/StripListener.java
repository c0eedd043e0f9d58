package com.quaderia.sdk.internal.interstitial.view;

import android.graphics.Bitmap;

/** A strip listener. */
public interface StripListener {

    /** Delivers the blurred strip bitmap to the listener.
     *
     * @param blurred the blurred
     */
    void onStripReady(Bitmap blurred);
}
