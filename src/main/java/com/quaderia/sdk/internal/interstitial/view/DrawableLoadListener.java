package com.quaderia.sdk.internal.interstitial.view;

import android.graphics.Bitmap;
import android.view.View;

import com.quaderia.sdk.internal.views.RoundedDrawable;

/** Hands the loaded icon over to the rounded drawable. */
final class DrawableLoadListener extends com.a.a.b.f.d {

    /** The listener. */
    final InterstitialController controller;

    /** The drawable. */
    final RoundedDrawable   drawable;
    
    /**
     * Instantiates a new drawable load listener.
     * 
     * @param listener the listener
     * @param roundedDrawable the drawable
     */
    DrawableLoadListener(InterstitialController listener,
            RoundedDrawable roundedDrawable) {
        this.controller = listener;
        drawable = roundedDrawable;
    }

    @Override
    public final void a(String imageUri, View view, Bitmap loadedImage,
            com.a.a.b.a.k loadInfo) {
        super.a(imageUri, view, loadedImage, loadInfo);
        // Updates the drawable already set on the icon view, so the view itself need not be
        // touched again.
        drawable.setBitmap(loadedImage);
    }

}
