/*
 * Specializes ObjectQueueBase for analytics events. It is backed either by a file-based tape
 * queue, which keeps entries on disk, or by an in-memory one.
 */
package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.internal.analytics.ObjectQueueBase;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.InMemoryObjectQueue;

public final class EventQueue extends ObjectQueueBase {

    public EventQueue(FileObjectQueue queueFile) {
        super(queueFile);
    }

    public EventQueue(InMemoryObjectQueue queueMemory) {
        super(queueMemory);
    }

}
