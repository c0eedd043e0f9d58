/*
 * Builds one page view per app from a list copied at construction, marks apps read as pages are
 * seen, and records which pages were viewed. Taps go through PromotionController.dispatchClick,
 * and building the last page queues a NEXT_PAGE load at most once per nextPage value; that page
 * comes back through the bus as a PromotionHolder.
 */
package com.quaderia.sdk.internal.recommendedapps;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.network.requests.PromoClickEvent;
import com.quaderia.sdk.internal.promo.PromotionController;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion;
import com.quaderia.sdk.internal.promo.model.RecommendedAppsPromotion.RecommendedApp;
import com.quaderia.sdk.internal.utils.TouchUtils;
import com.quaderia.sdk.internal.views.XplodeViewPager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One page an app: its icon and name; a tap reports the click and opens the app's link. Reaching
 * the last page asks the server for the next page while the promotion has more.
 */
public final class RecommendedAppsAdapter extends PagerAdapter {

    /** The promotion of the last page received. */
    volatile RecommendedAppsPromotion promotion;
    final Activity activity;
    /**
     * A copy of the list, so it does not grow with the promotion, yet it holds the same
     * RecommendedApp objects, so read flags set here show in the promotion too.
     */
    final List<RecommendedApp> apps;
    /**
     * Positions in the order first seen; a page seen twice is kept once.
     */
    private final Set<Integer> viewedPages = new LinkedHashSet<Integer>();
    /**
     * The nextPage last asked for; -1 means none yet.
     */
    private int requestedPage = -1;

    public RecommendedAppsAdapter(Activity activity, RecommendedAppsPromotion promotion, XplodeViewPager pager, long startTime) {
        this.activity = activity;
        this.promotion = promotion;
        this.apps = new ArrayList<RecommendedApp>(promotion.apps);
    }

    /**
     * The page's app counts as read.
     */
    public final void markPageSeen(int position) {
        // Positions past the list are ignored.
        if (position < apps.size()) {
            apps.get(position).read = true;
            viewedPages.add(position);
        }
    }

    public final Set<Integer> getViewedPages() {
        return viewedPages;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        final RecommendedApp app = apps.get(position);
        final float density = activity.getResources().getDisplayMetrics().density;

        final LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        final ImageView icon = new ImageView(activity);
        // A 96 dp square icon, converted to pixels with the screen density.
        final int size = TouchUtils.dpToPx(96, density);
        page.addView(icon, new LinearLayout.LayoutParams(size, size));
        final TextView name = new TextView(activity);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setTextColor(Color.rgb(33, 33, 33));
        name.setGravity(Gravity.CENTER);
        name.setText(app.name);
        page.addView(name);

        // Without an icon URL the image view stays empty.
        if (app.iconUrl != null) {
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .resetViewBeforeLoading(true)
                    .build();
            ImageLoader.getInstance().displayImage(app.iconUrl, icon, options);
        }

        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kind 4 named by the app id; the report is queued and the link opens without
                // waiting for it.
                PromoManager.getPromotionController().dispatchClick(activity, new PromoClickEvent(activity, app.appId, 4));
                TouchUtils.openLink(activity, app.clickUrl, null);
            }
        });

        // Read once into a local, so the checks and the load below see the same promotion even if
        // the field is replaced meanwhile.
        final RecommendedAppsPromotion current = promotion;
        // With ten apps, hasMore and nextPage 1, building position 9 asks for page 1 and sets
        // requestedPage to 1; rebuilding position 9 asks nothing until nextPage changes.
        if (position == apps.size() - 1 && current.hasMore && requestedPage != current.nextPage) {
            requestedPage = current.nextPage;
            PromoManager.getPromotionController().load(activity, current.getId(), current.nextPage, PromotionController.NEXT_PAGE);
        }

        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The page layout itself is the key object instantiateItem returns.
        return view == object;
    }
}
