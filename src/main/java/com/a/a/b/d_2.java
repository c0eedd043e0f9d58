package com.a.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Built image options; joins Universal Image Loader {@link DisplayImageOptions}. */
public final class d_2 {

    /** The library options. */
    final DisplayImageOptions options;

    /**
     * Wraps the given library options.
     *
     * @param options the library options
     */
    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
