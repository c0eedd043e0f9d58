package com.a.a.b.a;

import android.widget.ImageView;

/** A request to load an image into an ImageView (ImageLoader.displayImage). */
public final class b {

    /** The image URI. */
    public final String a;

    /** The view that shows the image. */
    public final ImageView b;

    /** The options. */
    public com.a.a.b.d_2 c;

    /** The listener, told when the image is loaded. */
    public com.a.a.b.f.d d;

    /** When true the view is reset before loading. */
    public boolean e = true;

    /**
     * Creates a request.
     *
     * @param url the image URI
     * @param view the view that shows the image
     */
    public b(String url, ImageView view) {
        this.a = url;
        this.b = view;
    }
}
