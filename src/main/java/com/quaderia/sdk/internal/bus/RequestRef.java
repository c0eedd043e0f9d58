/*
 * Wraps a BatchPayload in a private field that only the constructor sets.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.analytics.queue.BatchPayload;

public final class RequestRef {
    private BatchPayload payload;

    public RequestRef(BatchPayload payload) {
        this.payload = payload;
    }
}
