package com.quaderia.sdk.internal.interstitial.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quaderia.sdk.internal.views.RoundedDrawable;

/** Hands the loaded icon over to the rounded drawable. */
final class DrawableLoadListener extends SimpleImageLoadingListener {

    /** The listener. */
    final InterstitialController controller;

    /** The drawable. */
    final RoundedDrawable   drawable;
    
    /**
     * Instantiates a new drawable load listener.
     * 
     * @param controller the controller
     * @param roundedDrawable the drawable
     */
    DrawableLoadListener(InterstitialController controller,
            RoundedDrawable roundedDrawable) {
        this.controller = controller;
        drawable = roundedDrawable;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Updates the drawable already set on the icon view, so the view itself need not be
        // touched again.
        drawable.setBitmap(loadedImage);
    }

}
