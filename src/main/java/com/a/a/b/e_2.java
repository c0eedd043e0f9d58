package com.a.a.b;

import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Image options builder; joins Universal Image Loader DisplayImageOptions.Builder. */
public final class e_2 {

    /** Keep loaded images in the memory cache. */
    public boolean i;

    /** Keep loaded images in the disk cache. */
    public boolean h_3;

    /** The displayer, or null for the library's default one. */
    public com.a.a.b.c.b q;

    /** Shown in the view while the image loads, or null. */
    public Drawable d;

    /**
     * Builds the options from the fields.
     *
     * @return the options
     */
    public d_2 a() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(this.i)
                .cacheOnDisk(this.h_3)
                .showImageOnLoading(this.d);
        if (this.q != null) {
            builder.displayer(this.q);
        }
        return new d_2(builder.build());
    }
}
