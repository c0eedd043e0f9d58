/*
 * Accepts analytics events once a queue has arrived over the bus. onEventTaskQueueInitialized
 * stores the queue carried by a RequestWrapper, and enqueue hands each event to a SessionTask run
 * on the shared task executor.
 */
package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.internal.bus.Subscribe;
import com.quaderia.sdk.internal.analytics.QueueBase;
import com.quaderia.sdk.internal.bus.RequestWrapper;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;
import com.squareup.tape.FileObjectQueue;

import java.io.File;

public final class EventQueueManager extends QueueBase {

    public EventQueueManager(File directory, FileObjectQueue.Converter serializer) {
        super(directory, serializer);
    }

    /**
     * Returns false and drops the event while no queue has arrived. A true result only means the
     * task was scheduled, not that the event is already stored.
     */
    public final boolean enqueue(AnalyticsEvent event) {
        if (queue != null) {
            TaskExecutor.getInstance().executeQueued(new SessionTask(queue, event));
            return true;
        }
        return false;
    }

    @Subscribe
    public final void onEventTaskQueueInitialized(RequestWrapper requestWrapper) {
        queue = requestWrapper.queue;
    }
}
