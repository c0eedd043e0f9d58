/*
 * Wraps an ObjectQueueBase in a public mutable field so it can be passed as one object.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.analytics.ObjectQueueBase;

public final class RequestHolder {
    public ObjectQueueBase queue;

    public RequestHolder(ObjectQueueBase queue) {
        this.queue = queue;
    }
}
