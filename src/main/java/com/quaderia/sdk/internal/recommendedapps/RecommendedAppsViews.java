package com.quaderia.sdk.internal.recommendedapps;

import android.view.View;
import android.widget.FrameLayout;

import com.quaderia.sdk.internal.ui.PromoViews;
import com.quaderia.sdk.internal.views.XplodeViewPager;

/**
 * Holds direct references to the recommended apps panel's views.
 */
public final class RecommendedAppsViews {
    public FrameLayout root;
    public PromoViews promo;
    public XplodeViewPager pager;
    public View pagerBackground;
    public FrameLayout panel;
    public View scrim;
}
