/*
 * Pairs a weak reference, kept private, with a public final name string.
 */
package com.quaderia.sdk.internal.bus;

import java.lang.ref.WeakReference;

public final class WeakTag {
    private WeakReference reference;
    public final String name;

    public WeakTag(WeakReference ref, String name) {
        this.reference = ref;
        this.name = name;
    }
}
