package com.a.a.b;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The image loader; joins Universal Image Loader {@link ImageLoader}. The loader must have been
 * initialised elsewhere. Listeners are called as the library calls them (the main thread for
 * requests made there).
 */
public final class p {

    /** The single instance. */
    private static final p INSTANCE = new p();

    /** The library loader. */
    private final ImageLoader loader = ImageLoader.getInstance();

    /**
     * Returns the loader.
     *
     * @return the loader
     */
    public static p a() {
        return INSTANCE;
    }

    /**
     * Loads an image of the given size without a view (ImageLoader.loadImage).
     *
     * @param uri the image URI
     * @param size the target size
     * @param options the options
     * @param listener told when the image is loaded
     */
    public void a(String uri, ImageSize size, d_2 options, com.a.a.b.f.d listener) {
        Forward forward = new Forward(options.options.getDisplayer(), listener);
        DisplayImageOptions tracked = new DisplayImageOptions.Builder()
                .cloneFrom(options.options)
                .displayer(forward)
                .build();
        this.loader.loadImage(uri, size, tracked, forward);
    }

    /**
     * Loads an image into the request's view (ImageLoader.displayImage).
     *
     * @param request the request
     */
    public void a(com.a.a.b.a.b request) {
        Forward forward = new Forward(request.c.options.getDisplayer(), request.d);
        DisplayImageOptions tracked = new DisplayImageOptions.Builder()
                .cloneFrom(request.c.options)
                .displayer(forward)
                .resetViewBeforeLoading(request.e)
                .build();
        this.loader.displayImage(request.a, request.b, tracked, forward);
    }

    /**
     * Passes the completion to a {@link com.a.a.b.f.d}. It also stands in as the displayer of the
     * request, which the library calls just before completion, to learn where the image came from.
     */
    private static final class Forward extends SimpleImageLoadingListener implements BitmapDisplayer {

        /** The displayer the options carried. */
        private final BitmapDisplayer displayer;

        /** The SDK listener. */
        private final com.a.a.b.f.d listener;

        /** Where the image came from; null until displayed. */
        private LoadedFrom loadedFrom;

        Forward(BitmapDisplayer displayer, com.a.a.b.f.d listener) {
            this.displayer = displayer;
            this.listener = listener;
        }

        @Override
        public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
            this.loadedFrom = loadedFrom;
            this.displayer.display(bitmap, imageAware, loadedFrom);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            com.a.a.b.a.k from = this.loadedFrom == null ? null
                    : com.a.a.b.a.k.values()[this.loadedFrom.ordinal()];
            this.listener.a(imageUri, view, loadedImage, from);
        }
    }
}
