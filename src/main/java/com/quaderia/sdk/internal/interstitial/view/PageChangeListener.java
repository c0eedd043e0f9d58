package com.quaderia.sdk.internal.interstitial.view;

import android.support.v4.view.ViewPager;

import com.nineoldandroids.view.ViewHelper;

/** The page change listener. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {

    /** The listener. */
    final GlobalLayoutListener listener;

    /**
     * Instantiates a new page change listener.
     * 
     * @param listener the listener
     */
    PageChangeListener(GlobalLayoutListener listener) {
        this.listener = listener;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int) */
    @Override
    public final void onPageScrollStateChanged(int state) {
        // SlideRunnable moves the pager only while this is 0.
        this.listener.controller.scrollState = state;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int) */
    @Override
    public final void onPageSelected(int position) {
        // A page change by the user postpones the next automatic slide
        if (this.listener.controller.slideHandler != null
                && !this.listener.controller.autoScrolling) {
            // The pending slide is dropped and rescheduled after twice the interval: 8000 ms for a
            // slideDelay of 4000.
            this.listener.controller.slideHandler.removeCallbacksAndMessages(null);
            this.listener.controller.slideHandler.postDelayed(
                    this.listener.controller.slideRunnable,
                    this.listener.controller.slideDelay << 1);
        }
        // autoScrolling is true only for changes made by SlideRunnable, so only user changes
        // postpone the next slide. It is reset here for the next event.
        this.listener.controller.autoScrolling = false;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int) */
    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        // Passes the negated scroll offset. Position 2 on a 400 px pager with a 100 px offset
        // gives -900.
        if (this.listener.controller.strip != null) {
            ViewHelper
                    .setTranslationX(this.listener.controller.views.galleryContainer,
                            -(this.listener.controller.views.pager.getWidth()
                                    * position + positionOffsetPixels));
        }
    }
}
