/*
 * Holds one event; every field but sessionId is fixed at construction, and sessionId stays null
 * until it is set later.
 */
package com.quaderia.sdk.internal.analytics.event;

import java.io.Serializable;
import java.util.Map;

/**
 * One tracked event: when, what, its properties, and the session it was stamped with.
 */
public final class AnalyticsEvent implements Serializable {
    public final long timestamp;
    public final String name;
    /**
     * Kept as the map that was passed in; BatchPayload turns it into a JSON object with the same
     * keys.
     */
    public final Map properties;
    public String sessionId;

    public AnalyticsEvent(long timestamp, String name, Map properties) {
        this.timestamp = timestamp;
        this.name = name;
        this.properties = properties;
    }
}
