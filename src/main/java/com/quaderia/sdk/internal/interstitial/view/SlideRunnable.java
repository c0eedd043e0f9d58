/*
 * Auto-advances the gallery back and forth, one page every slideDelay ms, reposting itself until
 * onDestroy clears the slide handler.
 */
package com.quaderia.sdk.internal.interstitial.view;

import android.support.v4.view.ViewPager;

/** The runnable for the slide transition. */
public final class SlideRunnable implements Runnable {

    /** The controller. */
    final InterstitialController controller;

    /**
     * Instantiates a new slide runnable.
     * 
     * @param presenter the presenter
     */
    protected SlideRunnable(InterstitialController presenter) {
        this.controller = presenter;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run() */
    @Override
    public final void run() {

        final int currentItem = this.controller.views.pager.getCurrentItem();

        // Direction flips at either end; example with 3 pages: forward at item 2 turns backward,
        // then goes to 1 and 0, and at 0 turns forward again.
        if ((this.controller.forward && currentItem == this.controller.views.pager.getAdapter()
                .getCount() - 1) || (!this.controller.forward && currentItem == 0)) {
            this.controller.forward = !this.controller.forward;
        }

        // While the user drags or the pager settles, no page changes and the runnable just
        // reschedules.
        if (this.controller.scrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (this.controller.forward) {
                // Set before setCurrentItem so PageChangeListener sees an automatic change and
                // does not postpone the next slide; it clears the flag itself.
                this.controller.autoScrolling = true;
                this.controller.views.pager.setCurrentItem(currentItem + 1,
                        true);
            } else {
                this.controller.autoScrolling = true;
                this.controller.views.pager.setCurrentItem(currentItem - 1,
                        true);
            }
        }
        this.controller.slideHandler.postDelayed(this,
                this.controller.slideDelay);
    }
}
