/*
 * Upload queue whose add overloads both cast to QueueItem, so any other entry type throws
 * ClassCastException.
 */
package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.analytics.ObjectQueueBase;
import com.quaderia.sdk.internal.analytics.QueueEntry;
import com.quaderia.sdk.internal.bus.TypedPriority;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.InMemoryObjectQueue;

public final class PersistentBatchQueue extends ObjectQueueBase {

    public PersistentBatchQueue(FileObjectQueue queueFile) { super(queueFile); }

    public PersistentBatchQueue(InMemoryObjectQueue queueMemory) { super(queueMemory); }

    @Override
    public final void add(QueueEntry entry) {
        enqueueItem((QueueItem) entry);
    }

    @Override
    public final void add(Object entry) {
        enqueueItem((QueueItem) entry);
    }

    private void enqueueItem(QueueItem entry) {
        // The item is stored first, so the size posted in TypedPriority includes it; BatchQueue
        // answers that event by scheduling an upload.
        super.add(entry);

        // Sends an event in bus in order to process upload queue
        EventBus.getInstance().post(new TypedPriority(entry.payload, size()));
    }
}
