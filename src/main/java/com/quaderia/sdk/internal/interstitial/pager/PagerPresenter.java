/*
 * Drives a pager screen for an AppPagesPromotion. The constructor builds one ApplicationPage view
 * per promotion page, and onCreate attaches them through PageAdapter together with a selection
 * listener. onStop reports the session to the promotion controller with the start time and the
 * viewed app ids. close posts a NameValue carrying the promotion id on the event bus.
 * viewedApplications is a LinkedHashSet, so each app id is kept once, in the order it was first
 * seen.
 */
package com.quaderia.sdk.internal.interstitial.pager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.bus.NameValue;
import com.quaderia.sdk.internal.promo.model.AppPagesPromotion;
import com.quaderia.sdk.internal.ui.BasePresenter;
import com.quaderia.sdk.internal.views.XplodeViewPager;
import com.quaderia.sdk.internal.views.pages.ApplicationPage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows pages of apps and remembers the apps of every page the player selects; they are reported
 * when the screen stops.
 */
public final class PagerPresenter extends BasePresenter {

    final Activity activity;
    final XplodeViewPager pager;
    final AppPagesPromotion promotion;
    final PageAdapter adapter;
    final Set<String> viewedApplications = new LinkedHashSet<String>();
    int currentPage;
    private long startTime;

    public PagerPresenter(Activity activity, XplodeViewPager pager, AppPagesPromotion promotion) {
        this.activity = activity;
        this.pager = pager;
        this.promotion = promotion;
        // All page views are built here, before onCreate, so the adapter's count is already fixed
        // when the pager first reads it.
        this.adapter = new PageAdapter();
        for (List<ApplicationItem> items : promotion.pages) {
            adapter.pages.add(new ApplicationPage(activity, items));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, long startTime) {
        // Kept for onStop, which reports the session with this start time.
        this.startTime = startTime;
        final PageSelectionListener listener = new PageSelectionListener(this);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(listener);
        // The first page shows without a selection event.
        listener.onPageSelected(pager.getCurrentItem());
    }

    @Override
    public final void onStop() {
        // Runs on every stop and reports every app id gathered so far, together with the start
        // time from onCreate.
        PromoManager.getPromotionController().trackSession(activity, promotion, startTime, false, viewedApplications);
    }

    /**
     * Back closes the screen at once.
     */
    @Override
    public final boolean close() {
        EventBus.getInstance().post(new NameValue(promotion.getId()));
        return true;
    }

    /**
     * The pages are views made up front.
     */
    static final class PageAdapter extends PagerAdapter {
        final List<View> pages = new ArrayList<View>();

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Every page view already exists, so this only attaches the stored view and returns
            // the view itself as its key, which isViewFromObject matches by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object view) {
            // Only detaches the view; it stays in pages and is attached again when the pager comes
            // back to that position.
            container.removeView((View) view);
        }

        @Override
        public final int getCount() {
            return pages.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
