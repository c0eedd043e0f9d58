/*
 * Routes each posted event to methods found on registered objects. register asks HandlerFinder for
 * the object's handlers by event type and merges them into one concurrent set per type. post walks
 * the event's class, superclasses and interfaces and calls every valid handler in each set
 * synchronously. Producers are only stored, and the ThreadEnforcer check runs at the start of both
 * calls.
 */
package com.quaderia.sdk.internal.bus;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Event bus. Handlers run on the posting thread; register and post may be called from any thread.
 */
public final class Bus {

    /** Producers by event type. */
    public final Map<Class<?>, EventProducer> producersByType = new ConcurrentHashMap<Class<?>, EventProducer>();

    /** The thread check; allows any thread. */
    public final ThreadEnforcer enforcer = new ThreadEnforcer();

    /** Finds producers and handlers on listener objects. */
    public final HandlerFinder handlerFinder = new HandlerFinder();

    /** Live handler sets by event type. */
    private final ConcurrentMap<Class<?>, Set<EventHandler>> handlersByType =
            new ConcurrentHashMap<Class<?>, Set<EventHandler>>();

    /**
     * Registers the listener's handlers and producers.
     *
     * @param object the listener
     */
    public void register(Object object) {
        this.enforcer.enforce(this);
        this.producersByType.putAll(this.handlerFinder.findAllProducers(object));
        for (Map.Entry<Class<?>, Set<EventHandler>> entry : this.handlerFinder.findAllSubscribers(object).entrySet()) {
            Set<EventHandler> handlers = this.handlersByType.get(entry.getKey());
            // When two threads register the first handlers of a type at once, putIfAbsent keeps
            // the set that arrived first, and the other thread adds its handlers to that set
            // instead of its own.
            if (handlers == null) {
                // Copy-on-write lets post iterate a set while register adds to it, with no lock
                // and no ConcurrentModificationException.
                Set<EventHandler> created = new CopyOnWriteArraySet<EventHandler>();
                handlers = this.handlersByType.putIfAbsent(entry.getKey(), created);
                if (handlers == null) {
                    handlers = created;
                }
            }
            // Handlers equal by target identity and method are kept once, so registering the same
            // object twice does not double its calls.
            handlers.addAll(entry.getValue());
        }
    }

    /**
     * Posts the event to every valid handler of its class, superclasses and interfaces, on the
     * calling thread. An exception thrown by a handler is rethrown as a RuntimeException.
     *
     * @param event the event
     */
    public void post(Object event) {
        this.enforcer.enforce(this);
        // Types are visited in the order hierarchy builds: for an event of class B that extends A
        // and has no interfaces, the handlers of B run first, then those of A, then those of
        // Object.
        for (Class<?> type : hierarchy(event.getClass())) {
            Set<EventHandler> handlers = this.handlersByType.get(type);
            if (handlers == null) {
                continue;
            }
            for (EventHandler handler : handlers) {
                if (!handler.valid) {
                    continue;
                }
                try {
                    handler.handleEvent(event);
                } catch (InvocationTargetException e) {
                    // The handler's own exception is unwrapped and rethrown, so handlers later in
                    // the walk are not called for this event.
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Returns the live set of handlers registered for the type.
     *
     * @param type the event type
     * @return the set, or null when none was registered
     */
    public Set<EventHandler> getHandlersForEventType(Class<?> type) {
        return this.handlersByType.get(type);
    }

    /** Returns the type with all its superclasses and interfaces. */
    private static Set<Class<?>> hierarchy(Class<?> type) {
        Set<Class<?>> types = new LinkedHashSet<Class<?>>();
        List<Class<?>> pending = new ArrayList<Class<?>>();
        pending.add(type);
        while (!pending.isEmpty()) {
            Class<?> current = pending.remove(0);
            // add returns false for a type already seen, such as an interface reached by two
            // paths, so each type is expanded only once.
            if (types.add(current)) {
                if (current.getSuperclass() != null) {
                    pending.add(current.getSuperclass());
                }
                for (Class<?> iface : current.getInterfaces()) {
                    pending.add(iface);
                }
            }
        }
        return types;
    }
}
