package com.quaderia.sdk.dependencies.b.a;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Finds the producers and handlers of a listener object. */
public final class f {

    /**
     * Returns the listener's producers by event type. There is no producer annotation, so none are
     * found.
     *
     * @param listener the listener
     * @return an empty map
     */
    public Map<Class<?>, h> a(Object listener) {
        return new HashMap<Class<?>, h>();
    }

    /**
     * Returns the handlers of the listener's {@link l} methods, grouped by event type (the type of
     * the method's single parameter).
     *
     * @param listener the listener
     * @return sets of handlers by event type
     */
    public Map<Class<?>, Set<g>> b(Object listener) {
        Map<Class<?>, Set<g>> handlers = new HashMap<Class<?>, Set<g>>();
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(l.class)) {
                Class<?> type = method.getParameterTypes()[0];
                Set<g> set = handlers.get(type);
                if (set == null) {
                    set = new HashSet<g>();
                    handlers.put(type, set);
                }
                set.add(new g(listener, method));
            }
        }
        return handlers;
    }
}
