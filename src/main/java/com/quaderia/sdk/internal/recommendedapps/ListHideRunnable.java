/*
 * Keeps only the animator listener it was built with and, when run, calls finish on the activity
 * of that listener's owner.
 */
package com.quaderia.sdk.internal.recommendedapps;

/**
 * Finishes the screen after the panel has slid out.
 */
final class ListHideRunnable implements Runnable {
    final ListHideAnimatorListener listener;

    ListHideRunnable(ListHideAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.owner.activity.finish();
    }
}
