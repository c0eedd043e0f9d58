package com.quaderia.sdk.internal.analytics;

import com.quaderia.sdk.dependencies.b.b.b;
import com.quaderia.sdk.dependencies.b.b.e;
import com.quaderia.sdk.dependencies.b.b.p;

/**
 * Base for SDK queues. Both constructors pass their argument straight to the superclass.
 */
public abstract class ObjectQueueBase extends p {

    public ObjectQueueBase(b queueFile) {
        super(queueFile);
    }

    public ObjectQueueBase(e queueMemory) {
        super(queueMemory);
    }
}
