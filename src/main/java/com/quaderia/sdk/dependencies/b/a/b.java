package com.quaderia.sdk.dependencies.b.a;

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
public final class b {

    /** Producers by event type. */
    public final Map<Class<?>, h> a = new ConcurrentHashMap<Class<?>, h>();

    /** The thread check; allows any thread. */
    public final k b = new k();

    /** Finds producers and handlers on listener objects. */
    public final f c = new f();

    /** Live handler sets by event type. */
    private final ConcurrentMap<Class<?>, Set<g>> handlersByType =
            new ConcurrentHashMap<Class<?>, Set<g>>();

    /**
     * Registers the listener's handlers and producers.
     *
     * @param object the listener
     */
    public void a(Object object) {
        this.b.a(this);
        this.a.putAll(this.c.a(object));
        for (Map.Entry<Class<?>, Set<g>> entry : this.c.b(object).entrySet()) {
            Set<g> handlers = this.handlersByType.get(entry.getKey());
            if (handlers == null) {
                Set<g> created = new CopyOnWriteArraySet<g>();
                handlers = this.handlersByType.putIfAbsent(entry.getKey(), created);
                if (handlers == null) {
                    handlers = created;
                }
            }
            handlers.addAll(entry.getValue());
        }
    }

    /**
     * Posts the event to every valid handler of its class, superclasses and interfaces, on the
     * calling thread. An exception thrown by a handler is rethrown as a RuntimeException.
     *
     * @param event the event
     */
    public void b(Object event) {
        this.b.a(this);
        for (Class<?> type : hierarchy(event.getClass())) {
            Set<g> handlers = this.handlersByType.get(type);
            if (handlers == null) {
                continue;
            }
            for (g handler : handlers) {
                if (!handler.c) {
                    continue;
                }
                try {
                    handler.a(event);
                } catch (InvocationTargetException e) {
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
    public Set<g> a(Class<?> type) {
        return this.handlersByType.get(type);
    }

    /** Returns the type with all its superclasses and interfaces. */
    private static Set<Class<?>> hierarchy(Class<?> type) {
        Set<Class<?>> types = new LinkedHashSet<Class<?>>();
        List<Class<?>> pending = new ArrayList<Class<?>>();
        pending.add(type);
        while (!pending.isEmpty()) {
            Class<?> current = pending.remove(0);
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
