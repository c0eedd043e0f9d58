/*
 * Reads the head batch without removing it and passes its JSON to the promotion controller's
 * upload, together with a RequestRef that names the payload. An empty queue makes the run do
 * nothing.
 */
package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.analytics.SynchronizedObjectQueue;
import com.quaderia.sdk.internal.bus.RequestRef;

/**
 * Uploads the batch at the head of the queue; once the server has it, RequestRef is posted so
 * that the queue drops it and goes on. A failed upload leaves the batch queued.
 */
public final class BatchUploadTask implements Runnable {

    private final SynchronizedObjectQueue queue;

    public BatchUploadTask(SynchronizedObjectQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        final QueueItem item = (QueueItem) queue.peek();
        if (item != null) {
            PromoManager.getPromotionController().upload(item.payload.toJson(), new RequestRef(item.payload));
        }
    }
}
