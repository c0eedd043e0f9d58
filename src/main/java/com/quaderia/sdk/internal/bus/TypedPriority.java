package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.analytics.queue.BatchPayload;

/**
 * Pairs a batch payload with an integer level, both set only in the constructor.
 */
public final class TypedPriority {
    private BatchPayload handler;
    private int level;

    public TypedPriority(BatchPayload handler, int level) {
        this.handler = handler;
        this.level = level;
    }
}
