/*
 * Pairs a subscriber object with one of its methods and calls that method reflectively when the
 * bus delivers an event. Equality is by target identity plus method. Two handlers for the same
 * method on distinct objects therefore stay separate in the bus's sets, even when those objects
 * are equal.
 */
package com.quaderia.sdk.internal.bus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** An event handler: a subscriber method on its target object. */
public final class EventHandler {

    /** True while the handler may be invoked; cleared when it is unregistered. */
    public boolean valid = true;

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
    EventHandler(Object target, Method method) {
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
    void handleEvent(Object event) throws InvocationTargetException, IllegalAccessException {
        // An exception thrown by the method arrives wrapped in InvocationTargetException, which
        // Bus.post unwraps.
        this.method.invoke(this.target, event);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EventHandler)) {
            return false;
        }
        EventHandler other = (EventHandler) obj;
        return this.target == other.target && this.method.equals(other.method);
    }

    @Override
    public int hashCode() {
        // Matches equals: both use the target's identity rather than the target's own equals or
        // hashCode.
        return 31 * System.identityHashCode(this.target) + this.method.hashCode();
    }
}
