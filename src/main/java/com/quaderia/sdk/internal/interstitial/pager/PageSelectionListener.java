package com.quaderia.sdk.internal.interstitial.pager;

import com.quaderia.sdk.dependencies.v4.view.bf;
import com.quaderia.sdk.internal.views.pages.ApplicationPage;

import java.util.List;

/** The page selection listener. */
final class PageSelectionListener extends bf {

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
     * @see com.quaderia.sdk.dependencies.v4.view.bf#a(int) */
    @Override
    public final void a(int paramInt) {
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
