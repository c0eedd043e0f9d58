/*
 * Finishes the gallery setup after the pager's first layout, when its size is known: it records
 * the orientation in the promotion, builds the blurred thumbnail strip where allowed, gives the
 * pager an image adapter sized to itself, ties the indicator to the pager and installs the
 * PageChangeListener that shifts the gallery background and postpones automatic slides.
 */
package com.quaderia.sdk.internal.interstitial.view;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quaderia.sdk.internal.utils.TouchUtils;

/** The global layout listener. */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** The controller. */
    final InterstitialController controller;

    /**
     * Instantiates a new global layout listener.
     * 
     * @param presenter the presenter
     */
    GlobalLayoutListener(InterstitialController presenter) {
        this.controller = presenter;
    }

    /* (non-Javadoc)
     * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout() */
    @Override
    public final void onGlobalLayout() {

        // Unregistering first makes this run once, although global layout events repeat.
        TouchUtils.removeOnGlobalLayoutListener(this.controller.views.pager, this);

        this.controller.promotion.orientation = this.controller.activity
                .getResources().getConfiguration().orientation;

        // An adapter already set is kept; only the page change listener is replaced.
        if (this.controller.views.pager.getAdapter() == null) {
            this.controller.strip = this.buildStrip();
            this.controller.views.pager
                    .setAdapter(new ThumbnailAdapter(
                            this.controller.activity, this.controller.views.pager
                                    .getWidth(),
                            this.controller.views.pager.getHeight(),
                            this.controller.strip,
                            this.controller.promotion.getContent().imageUrls));
            this.controller.views.indicator
                    .setViewPager(this.controller.views.pager);
        }

        this.controller.views.indicator
                .setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Builds the strip.
     * 
     * @return the strip
     */
    private ThumbnailStrip buildStrip() {

        // Stays null on older devices or with more than five images; ThumbnailLoadListener and
        // PageChangeListener then skip the strip.
        ThumbnailStrip strip = null;

        // Only create the strip for supported devices (API 14+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && this.controller.promotion.getContent().imageUrls
                        .size() <= 5) {
            // Each strip slot is one pager width; example: 3 images on a 720 px pager make the
            // gallery container 2160 px wide, which PageChangeListener shifts left by one pager
            // width per page.
            strip = new ThumbnailStrip(this.controller.activity,
                    this.controller.promotion.getContent().imageUrls.size(),
                    this.controller.views.pager.getWidth(),
                    this.controller.views.container.getHeight());

            // Widen the gallery container to one pager width per image
            this.controller.views.galleryContainer.setLayoutParams(new FrameLayout.LayoutParams(this.controller.promotion
                    .getContent().imageUrls.size()
                    * this.controller.views.pager.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT));
            this.controller.views.galleryContainer.invalidate();

            // Set after construction, so the first rebuild in the ThumbnailStrip constructor
            // reaches no listener; only rebuilds after each loaded thumbnail pass the blurred
            // bitmap on.
            strip.listener = new StripBitmapListener(
                    this.controller);
        }
        return strip;
    }
}
