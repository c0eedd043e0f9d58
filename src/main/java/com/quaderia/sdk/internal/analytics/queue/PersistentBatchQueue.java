package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.dependencies.b.b.b;
import com.quaderia.sdk.dependencies.b.b.e;
import com.quaderia.sdk.dependencies.b.b.n;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.analytics.ObjectQueueBase;
import com.quaderia.sdk.internal.bus.TypedPriority;

public final class PersistentBatchQueue extends ObjectQueueBase {

    public PersistentBatchQueue(b queueFile) { super(queueFile); }

    public PersistentBatchQueue(e queueMemory) { super(queueMemory); }

    @Override
    public final void a(n entry) {
        enqueueItem((QueueItem) entry);
    }

    @Override
    public final void a(Object entry) {
        enqueueItem((QueueItem) entry);
    }

    /**
     * Both enqueue overloads end here. Entries must be QueueItem, or the cast throws.
     */
    private void enqueueItem(QueueItem entry) {
        super.a(entry);

        // Sends an event in bus in order to process upload queue
        TypedPriority event = new TypedPriority(entry.payload, a());
        EventBus.getInstance().post(event);
    }
}
