package com.a.a.b.a;

/**
 * Where a loaded image came from; joins Universal Image Loader LoadedFrom, in the same order
 * (NETWORK, DISC_CACHE, MEMORY_CACHE).
 */
public enum k {

    /** LoadedFrom.NETWORK. */
    a,

    /** LoadedFrom.DISC_CACHE. */
    b,

    /** LoadedFrom.MEMORY_CACHE. */
    c
}
