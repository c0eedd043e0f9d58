package com.a.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

/** Image loading listener base; joins Universal Image Loader ImageLoadingListener (completion only). */
public class d {

    /**
     * Called when the image is loaded. Empty here; subclasses override it.
     *
     * @param imageUri the image URI
     * @param view the view, or null for requests without one
     * @param loadedImage the bitmap
     * @param loadedFrom where the image came from, or null when unknown
     */
    public void a(String imageUri, View view, Bitmap loadedImage, com.a.a.b.a.k loadedFrom) {
    }
}
