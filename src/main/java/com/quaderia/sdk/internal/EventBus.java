package com.quaderia.sdk.internal;

import com.quaderia.sdk.dependencies.b.a.b;

/**
 * The SDK's one event bus; handlers run on the thread that posts.
 */
public final class EventBus {

    private static final EventBus instance = new EventBus();
    private static final b bus = new b();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public static b getBus() {
        return bus;
    }

    public final void register(Object subscriber) {
        bus.a(subscriber);
    }

    public final void post(Object event) {
        bus.b(event);
    }
}
