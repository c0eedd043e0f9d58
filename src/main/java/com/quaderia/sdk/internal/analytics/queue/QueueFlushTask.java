package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.dependencies.b.b.p;

/**
 * Background task that makes a single c() call on the given queue.
 */
public final class QueueFlushTask implements Runnable {

    private p queue;

    public QueueFlushTask(p queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        queue.c();
    }
}
