package com.quaderia.sdk.internal.bus;

/** An event producer entry of the bus. */
public final class EventProducer {

    /** True while the producer is registered; cleared when it is unregistered. */
    public boolean valid = true;
}
