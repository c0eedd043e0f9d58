package com.quaderia.sdk.internal.interstitial.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The thumbnail load listener. */
final class ThumbnailLoadListener extends SimpleImageLoadingListener {

    /** The image load listener adapter. */
    final ThumbnailAdapter adapter;

    /** The image. */
    final int              position;

    /**
     * Instantiates a new thumbnail load listener.
     * 
     * @param adapter the adapter
     * @param position the image
     */
    ThumbnailLoadListener(ThumbnailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener#onLoadingComplete(java.lang.String, android.view.View, android.graphics.Bitmap) */
    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(uri, view, loadedImage);

        new StringBuilder("Got bitmap of size ").append(loadedImage.getWidth())
                .append("x").append(loadedImage.getHeight()).append(" vs. ")
                .append(this.adapter.width).append("x")
                .append(this.adapter.height);
        // strip is null when GlobalLayoutListener built none, that is below API 14 or with more
        // than five images. In that case the bitmap only appears in the pager.
        if (this.adapter.strip != null) {
            // position is the page index, so the bitmap fills the strip slot at that same index.
            this.adapter.strip.addThumbnail(this.position, loadedImage);
        }
    }
}
