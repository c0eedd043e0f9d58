package com.quaderia.sdk.internal.interstitial.pager;

import android.support.v4.view.ViewPager;

import com.quaderia.sdk.internal.views.pages.ApplicationPage;

/** The page selection listener. */
final class PageSelectionListener extends ViewPager.SimpleOnPageChangeListener {

    /** The owner. */
    final PagerPresenter owner;

    /**
     * Instantiates a new page selection listener.
     * 
     * @param owner the owner
     */
    PageSelectionListener(PagerPresenter owner) {
        this.owner = owner;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.SimpleOnPageChangeListener#onPageSelected(int) */
    @Override
    public final void onPageSelected(int position) {
        // Records the selected index before reading the page, so currentPage always matches the
        // page whose applications are added below.
        owner.currentPage = position;
        // Remember every application shown on the selected page
        ApplicationPage page = (ApplicationPage) owner.adapter.pages.get(position);
        // The page at position is cast to ApplicationPage, so a page of any other type fails with
        // ClassCastException.
        for (ApplicationItem application : page.getApplications()) {
            owner.viewedApplications.add(application.id);
        }
    }

}
