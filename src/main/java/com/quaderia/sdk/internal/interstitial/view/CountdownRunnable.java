/*
 * Updates the close countdown label from the controller's start time and countdown length, and
 * reposts itself on the countdown handler every 500 ms until onDestroy drops its callbacks; once
 * time runs out it shows the multiplication sign as a close mark and enables closing.
 */
package com.quaderia.sdk.internal.interstitial.view;

import android.util.TypedValue;

/** The countdown runnable. */
public final class CountdownRunnable implements Runnable {

    /** The controller. */
    final InterstitialController controller;

    /**
     * Instantiates a new countdown runnable.
     * 
     * @param presenter the presenter
     */
    protected CountdownRunnable(InterstitialController presenter) {
        this.controller = presenter;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run() */
    @Override
    public final void run() {

        final long end = this.controller.startTime
                + this.controller.countdownMillis;
        // Example: startTime 1000, countdownMillis 5000 and now 2500 give end 6000 and delta 3500,
        // shown as 3500 / 1000 + 1 = 4.
        final long delta = end - System.currentTimeMillis();

        if (delta > 0) {
            String text = String.valueOf(delta / 1000 + 1);
            // The label is only reset when the number changes, since two 500 ms ticks often fall
            // in the same second.
            if (!text.equals(this.controller.views.countdownView
                    .getText())) {
                this.controller.views.countdownView.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 18);
                this.controller.views.countdownView.setText(text);
            }
        } else {
            this.controller.views.countdownView.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP, 23);
            this.controller.views.countdownView.setText("\u00D7");
            this.controller.closeEnabled = true;
        }
        this.controller.countdownHandler.postDelayed(
                this, 500);
        
    }
}
