/*
 * Abstract base that hands either a file-backed or an in-memory tape queue to
 * SynchronizedObjectQueue, chosen at construction.
 */
package com.quaderia.sdk.internal.analytics;

import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.InMemoryObjectQueue;

public abstract class ObjectQueueBase extends SynchronizedObjectQueue {

    public ObjectQueueBase(FileObjectQueue queueFile) {
        super(queueFile);
    }

    public ObjectQueueBase(InMemoryObjectQueue queueMemory) {
        super(queueMemory);
    }
}
