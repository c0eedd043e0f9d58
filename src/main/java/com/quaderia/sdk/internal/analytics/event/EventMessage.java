package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.dependencies.b.b.n;

import java.io.Serializable;

/**
 * Message wrapper for the dispatcher; the no-arg constructor leaves event null.
 */
public final class EventMessage implements n, Serializable {
    public AnalyticsEvent event;

    public EventMessage(){
    }

    public EventMessage(AnalyticsEvent event){
        this.event = event;
    }
}
