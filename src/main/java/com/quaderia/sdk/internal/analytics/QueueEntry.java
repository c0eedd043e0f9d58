package com.quaderia.sdk.internal.analytics;

/** Marker of queue entries; entries also implement Serializable. */
public interface QueueEntry {
}
