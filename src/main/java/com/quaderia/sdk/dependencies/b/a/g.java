package com.quaderia.sdk.dependencies.b.a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** An event handler: a subscriber method on its target object. */
public final class g {

    /** True while the handler may be invoked; cleared when it is unregistered. */
    public boolean c = true;

    /** The subscriber object. */
    private final Object target;

    /** The subscriber method. */
    private final Method method;

    /**
     * Creates a valid handler.
     *
     * @param target the subscriber object
     * @param method the subscriber method
     */
    g(Object target, Method method) {
        this.target = target;
        this.method = method;
        // Subscriber classes are often not public.
        method.setAccessible(true);
    }

    /**
     * Invokes the method with the event.
     *
     * @param event the event
     * @throws InvocationTargetException when the method throws
     * @throws IllegalAccessException when the method cannot be called
     */
    void a(Object event) throws InvocationTargetException, IllegalAccessException {
        this.method.invoke(this.target, event);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof g)) {
            return false;
        }
        g other = (g) obj;
        return this.target == other.target && this.method.equals(other.method);
    }

    @Override
    public int hashCode() {
        return 31 * System.identityHashCode(this.target) + this.method.hashCode();
    }
}
