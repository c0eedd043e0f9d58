package com.a.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Image displayer; joins Universal Image Loader {@link BitmapDisplayer}, showing the bitmap as is. */
public final class b implements BitmapDisplayer {

    /** The plain library displayer. */
    private final BitmapDisplayer displayer = new SimpleBitmapDisplayer();

    /* (non-Javadoc)
     * @see com.nostra13.universalimageloader.core.display.BitmapDisplayer#display(android.graphics.Bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom) */
    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        this.displayer.display(bitmap, imageAware, loadedFrom);
    }
}
