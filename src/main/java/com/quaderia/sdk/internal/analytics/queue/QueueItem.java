/*
 * Serializable wrapper that lets one BatchPayload be written to the upload queue through its
 * SerializedConverter.
 */
package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.analytics.QueueEntry;

import java.io.Serializable;

public final class QueueItem implements QueueEntry, Serializable {

    // Serialized batch payload
    BatchPayload payload;

    public QueueItem() {
    }

    public QueueItem(BatchPayload payload) {
        this.payload = payload;
    }
}
