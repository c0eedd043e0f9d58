/*
 * Keeps only the animator listener it was built with and, when run, calls finish on the activity
 * of that listener's owner.
 */
package com.quaderia.sdk.internal.recommendedapps;

/**
 * Finishes the screen after the pager has slid out.
 */
final class PanelHideRunnable implements Runnable {
    final PanelHideAnimatorListener listener;

    PanelHideRunnable(PanelHideAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.owner.activity.finish();
    }
}
