/*
 * Wraps one static Bus behind a singleton, so every part of the SDK that registers or posts
 * through getInstance or getBus shares the same handler table.
 */
package com.quaderia.sdk.internal;

import com.quaderia.sdk.internal.bus.Bus;

/**
 * The SDK's one event bus; handlers run on the thread that posts.
 */
public final class EventBus {

    private static final EventBus instance = new EventBus();
    private static final Bus bus = new Bus();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static Bus getBus() {
        return bus;
    }

    public final void register(Object subscriber) {
        bus.register(subscriber);
    }

    public final void post(Object event) {
        bus.post(event);
    }
}
