/*
 * Bundles a private weak reference with a string id, an int code and a string. The constructor
 * stores its method argument in url.
 */
package com.quaderia.sdk.internal.bus;

import java.lang.ref.WeakReference;

public final class TrackedItem {
    private final WeakReference reference;
    public final String id;
    public final int code;
    public final String url;

    public TrackedItem(WeakReference reference, String id, int code, String method) {
        this.reference = reference;
        this.id = id;
        this.code = code;
        this.url = method;
    }
}
