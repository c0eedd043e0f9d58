/*
 * Groups one session's events with its id and its start and end times; BatchPayload reads every
 * field when it builds the JSON.
 */
package com.quaderia.sdk.internal.analytics.event;

import java.io.Serializable;
import java.util.List;

/**
 * The events of one session, from its start event to its end event.
 */
public final class SessionBatch implements Serializable {
    public String sessionId;
    public long startTime;
    public long endTime;
    public List events;
}
