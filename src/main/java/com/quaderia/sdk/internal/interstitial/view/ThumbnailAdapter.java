package com.quaderia.sdk.internal.interstitial.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

/**
 * The adapter for the thumbnail image slider "view pager".
 */
final class ThumbnailAdapter extends PagerAdapter {

    /**
     * The strip that receives the loaded images.
     */
    final ThumbnailStrip strip;
    /**
     * The pager width.
     */
    final int   width;
    /**
     * The pager height.
     */
    final int   height;
    /**
     * Current context (activity).
     */
    private final Context context;
    /**
     * The image URLs.
     */
    private final List   items;

    /**
     * Instantiates a new thumbnail adapter.
     *
     * @param context   the context
     * @param width     the width
     * @param height    the height
     * @param strip     the strip
     * @param imageUrls the image URLs
     */
    public ThumbnailAdapter(Context context, int width, int height,
                            ThumbnailStrip strip, List imageUrls) {

        this.context = context;
        this.items = imageUrls;
        this.strip = strip;
        this.width = width;
        this.height = height;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#instantiateItem(android.view.ViewGroup, int) */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        ImageView image = new ImageView(this.context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // For Android layout params, -1 is MATCH_PARENT, so the image fills the page in both
        // directions.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        image.setLayoutParams(params);
        ViewCompat.setLayerType(image, View.LAYER_TYPE_HARDWARE, null);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ColorDrawable placeholder = new ColorDrawable(Color.argb(255, 79, 79, 79));

        // items must hold Strings. position indexes it directly, so it must stay below the count
        // returned by getCount().
        String url = (String) this.items.get(position);

        DisplayImageOptions.Builder promoOptions = new DisplayImageOptions.Builder();
        promoOptions.cacheOnDisk(true);
        promoOptions.cacheInMemory(true);
        promoOptions.displayer(new SimpleBitmapDisplayer());
        promoOptions.showImageOnLoading(placeholder);
        DisplayImageOptions imageOptions = promoOptions.build();

        // Each instantiated page starts its own load. A page recreated after removal requests the
        // same URL again.
        // The listener carries the page position, so the loaded bitmap lands in the strip slot
        // with the same index.
        ImageLoader.getInstance().displayImage(url, image, imageOptions,
                new ThumbnailLoadListener(this, position));

        // The same view is added to the container and returned as the page key. The identity check
        // below relies on that.
        container.addView(image);

        return image;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object) */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object view) {
        // Only removes the view. The load started for it is not cancelled here.
        container.removeView((View) view);
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#getCount() */
    @Override
    public final int getCount() {
        return this.items.size();
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.PagerAdapter#isViewFromObject(android.view.View, java.lang.Object) */
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Page keys are the views themselves, so identity comparison is enough.
        return view == obj;
    }
}
