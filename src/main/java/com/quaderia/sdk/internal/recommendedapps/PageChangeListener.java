package com.quaderia.sdk.internal.recommendedapps;

import com.quaderia.sdk.internal.views.recommended_apps.SimplePageChangeListener;

final class PageChangeListener extends SimplePageChangeListener {
    final GlobalLayoutListener listener;

    PageChangeListener(GlobalLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPageSelected(int position) {
        // Only selecting the first page marks the current page seen and refreshes the count. If
        // badgeVisible is set and the count is 0 or less, the badge hides with animation.
        if (position == 0) {
            listener.owner.pagerAdapter.markPageSeen(listener.owner.views.pager.getCurrentItem());

            // adjust the count text
            if (listener.owner.badgeVisible) {
                listener.owner.views.promo.countText.setText(Integer.toString(listener.owner.promotion.getBadgeCount()));

                if (listener.owner.promotion.getBadgeCount() <= 0) {
                    listener.owner.hideBadge(true);
                }
            }
        }
    }
}
