package com.a.a.b.a;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/** Scale type; joins Universal Image Loader {@link ViewScaleType}. */
public enum m {

    /** ViewScaleType.FIT_INSIDE. */
    a(ViewScaleType.FIT_INSIDE);

    /** The library scale type. */
    final ViewScaleType type;

    m(ViewScaleType type) {
        this.type = type;
    }
}
