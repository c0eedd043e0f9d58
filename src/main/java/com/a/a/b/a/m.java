package com.a.a.b.a;

/** Scale type of a load request (Universal Image Loader's ViewScaleType.FIT_INSIDE). */
public enum m {

    /** Fit inside. */
    a
}
