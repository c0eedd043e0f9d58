/*
 * Bus subscriber that adopts the queue delivered in a RequestHolder. It starts a BatchUploadTask
 * on each TypedPriority enqueue notice. After a RequestRef upload notice, if items remain, it runs
 * a QueueFlushTask and schedules another upload.
 */
package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.analytics.QueueBase;
import com.quaderia.sdk.internal.bus.RequestHolder;
import com.quaderia.sdk.internal.bus.RequestRef;
import com.quaderia.sdk.internal.bus.TypedPriority;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;
import com.squareup.tape.FileObjectQueue;

import java.io.File;

public final class BatchQueue extends QueueBase {

    // Constructor
    public BatchQueue(File dir, FileObjectQueue.Converter serializer) {
        // The directory is kept in QueueBase.file; QueueLoader later creates the batch_queue file
        // inside it.
        super(dir, serializer);
    }

    @Subscribe
    public final void onBatchQueueInitialized(final RequestHolder event) {
        // Until this event arrives, queue is null and scheduleUpload does nothing.
        queue = event.queue;
    }

    @Subscribe
    public final void onBatchEnqueued(final TypedPriority event) {
        scheduleUpload();
    }

    @Subscribe
    public final void onBatchUploaded(final RequestRef event) {
        new StringBuilder("Batch uploded. Batch queue size is ").append(queue.size());
        if (queue.size() > 0) {
            if (queue != null) {
                // The flush task makes a single remove() call, taking one entry off the queue.
                TaskExecutor.getInstance().execute(new QueueFlushTask(queue));
            }
            scheduleUpload();
        }
    }

    private void scheduleUpload() {
        if (queue != null) {
            TaskExecutor.getInstance().execute(new BatchUploadTask(queue));
        }
    }
}
