/*
 * Wraps one AnalyticsEvent as a serializable queue entry. The no-argument constructor leaves event
 * null.
 */
package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.internal.analytics.QueueEntry;

import java.io.Serializable;

/**
 * Wraps one AnalyticsEvent as a serializable queue entry. The no-argument constructor leaves event
 * null.
 */
public final class EventMessage implements QueueEntry, Serializable {
    public AnalyticsEvent event;

    public EventMessage(){
    }

    public EventMessage(AnalyticsEvent event){
        this.event = event;
    }
}
