package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** A request to load an image of a given size without a view (ImageLoader.loadImage). */
public final class j {

    /** The target size. */
    public final ImageSize a;

    /** The image URI. */
    public final String b;

    /** The options. */
    public com.a.a.b.d_2 c;

    /** The listener, told when the image is loaded. */
    public com.a.a.b.f.d d;

    /**
     * Creates a request.
     *
     * @param uri the image URI
     * @param width the target width in pixels
     * @param height the target height in pixels
     * @param scaleType the scale type; a load without a view fits the size whatever it is
     */
    public j(String uri, int width, int height, m scaleType) {
        this.b = uri;
        this.a = new ImageSize(width, height);
    }
}
