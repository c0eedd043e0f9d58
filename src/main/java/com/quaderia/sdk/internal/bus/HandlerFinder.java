/*
 * Scans a listener's class for @Subscribe methods and wraps each one in an EventHandler, keyed by
 * the type of its first parameter; Bus.register merges the resulting map into its own.
 */
package com.quaderia.sdk.internal.bus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Finds the producers and handlers of a listener object. */
public final class HandlerFinder {

    /**
     * Returns the listener's producers by event type. There is no producer annotation, so none are
     * found.
     *
     * @param listener the listener
     * @return an empty map
     */
    public Map<Class<?>, EventProducer> findAllProducers(Object listener) {
        return new HashMap<Class<?>, EventProducer>();
    }

    /**
     * Returns the handlers of the listener's {@link Subscribe} methods, grouped by event type (the type of
     * the method's single parameter).
     *
     * @param listener the listener
     * @return sets of handlers by event type
     */
    public Map<Class<?>, Set<EventHandler>> findAllSubscribers(Object listener) {
        Map<Class<?>, Set<EventHandler>> handlers = new HashMap<Class<?>, Set<EventHandler>>();
        // getDeclaredMethods lists only the methods declared on the listener's own class, private
        // ones included, so subscriber methods inherited from a superclass are not found.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                // The method must take at least one parameter, and the type of its first parameter
                // is the event type it receives.
                Class<?> type = method.getParameterTypes()[0];
                Set<EventHandler> set = handlers.get(type);
                if (set == null) {
                    set = new HashSet<EventHandler>();
                    handlers.put(type, set);
                }
                set.add(new EventHandler(listener, method));
            }
        }
        return handlers;
    }
}
