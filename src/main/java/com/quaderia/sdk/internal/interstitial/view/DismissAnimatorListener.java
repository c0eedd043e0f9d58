package com.quaderia.sdk.internal.interstitial.view;

/** Finishes the activity on animation end. */
final class DismissAnimatorListener extends com.quaderia.sdk.dependencies.a.a.c {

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
     * @see com.quaderia.sdk.dependencies.a.a.c#b(com.quaderia.sdk.dependencies.a.a.a) */
    @Override
    public final void b(com.quaderia.sdk.dependencies.a.a.a animation) {
        // onBackPressed never finishes the activity itself. Finishing waits until the slide-out
        // animation has ended.
        this.controller.activity.finish();
    }
}
