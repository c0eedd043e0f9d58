package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.analytics.SynchronizedObjectQueue;

/**
 * Background task that makes a single remove() call on the given queue.
 */
public final class QueueFlushTask implements Runnable {

    private SynchronizedObjectQueue queue;

    public QueueFlushTask(SynchronizedObjectQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        queue.remove();
    }
}
