package com.quaderia.sdk.internal.interstitial.pager;

import android.support.v4.view.ViewPager;

import com.quaderia.sdk.internal.views.pages.ApplicationPage;

import java.util.List;

/** The page selection listener. */
final class PageSelectionListener extends ViewPager.SimpleOnPageChangeListener {

    /** The owner. */
    final PagerPresenter owner;

    /**
     * Instantiates a new page selection listener.
     * 
     * @param proxy the proxy
     */
    PageSelectionListener(PagerPresenter proxy) {
        owner = proxy;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.SimpleOnPageChangeListener#onPageSelected(int) */
    @Override
    public final void onPageSelected(int paramInt) {
        // Records the selected index before reading the page, so currentPage always matches the
        // page whose applications are added below.
        owner.currentPage = paramInt;
        // Remember every application shown on the selected page
        ApplicationPage _frm = (ApplicationPage) owner.adapter.pages.get(paramInt);
        // The page at paramInt is cast to ApplicationPage, so a page of any other type fails with
        // ClassCastException.
        for (ApplicationItem _ap : (List<ApplicationItem>) _frm.getApplications()) {
            owner.viewedApplications.add(_ap.id);
        }
    }

}
