package com.quaderia.sdk.dependencies.v4.view;

import android.support.v4.view.ViewPager;

/**
 * Page change listener; joins support-v4 ViewPager.OnPageChangeListener, so it can be handed
 * straight to a ViewPager.
 */
public interface bb extends ViewPager.OnPageChangeListener {

    /**
     * Called while the pager scrolls.
     *
     * @param position the first visible page
     * @param offset the offset of that page, from 0 to 1
     * @param offsetPixels the offset in pixels
     */
    void a(int position, float offset, int offsetPixels);

    /**
     * Called when a page becomes selected.
     *
     * @param position the selected page
     */
    void a(int position);

    /**
     * Called when the scroll state changes.
     *
     * @param state the new state (0 means idle)
     */
    void b(int state);

    @Override
    default void onPageScrolled(int position, float offset, int offsetPixels) {
        a(position, offset, offsetPixels);
    }

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
        b(state);
    }
}
