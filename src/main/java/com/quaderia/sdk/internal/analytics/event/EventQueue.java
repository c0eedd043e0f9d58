package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.dependencies.b.b.b;
import com.quaderia.sdk.dependencies.b.b.e;
import com.quaderia.sdk.internal.analytics.ObjectQueueBase;

/**
 * The two constructors accept either backing store; EventQueueInitializer chooses which one.
 */
public final class EventQueue extends ObjectQueueBase {

    public EventQueue(b dump) {
        super(dump);
    }

    public EventQueue(e fallback) {
        super(fallback);
    }

}
