package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.analytics.queue.BatchPayload;

/**
 * Pairs a batch payload with the queue size after it was added, both set only in the constructor.
 */
public final class TypedPriority {
    private BatchPayload payload;
    private int queueSize;

    public TypedPriority(BatchPayload payload, int queueSize) {
        this.payload = payload;
        this.queueSize = queueSize;
    }
}
