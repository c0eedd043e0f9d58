/*
 * Carries a newly built queue from EventQueueInitializer.run to
 * EventQueueManager.onEventTaskQueueInitialized.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.analytics.ObjectQueueBase;

public final class RequestWrapper {
    public ObjectQueueBase queue;

    public RequestWrapper(ObjectQueueBase queue) {
        this.queue = queue;
    }

}
