package com.quaderia.sdk.internal.interstitial.view;

import android.view.View;

/** Dismisses the dialog. */
final class DismissClickListener implements View.OnClickListener {

    /** The presenter. */
    final InterstitialController controller;

    /**
     * Instantiates a new dismiss click listener.
     * 
     * @param presenter the presenter
     */
    DismissClickListener(InterstitialController presenter) {
        this.controller = presenter;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View) */
    @Override
    public final void onClick(View v) {
        // Follows the back-press path, so a tap does nothing while the countdown runs or after
        // dismissal.
        this.controller.onBackPressed();
    }
}
