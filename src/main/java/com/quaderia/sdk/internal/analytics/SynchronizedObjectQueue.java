/*
 * Wraps a tape ObjectQueue so that callers on different threads take turns on it: each method
 * holds this object's lock for one call to the store. A caller that peeks and then removes holds
 * the lock during each call only, not across both of them.
 */
package com.quaderia.sdk.internal.analytics;

import com.squareup.tape.ObjectQueue;

/**
 * Thread-safe queue over a tape file store or an in-memory one. Every method is synchronized on
 * this queue.
 */
public class SynchronizedObjectQueue {

    /** The backing store. */
    private final ObjectQueue queue;

    /**
     * Creates a queue over a file store or an in-memory one.
     *
     * @param queue the store
     */
    public SynchronizedObjectQueue(ObjectQueue queue) {
        this.queue = queue;
    }

    /**
     * Returns the number of entries.
     *
     * @return the size
     */
    public synchronized int size() {
        return this.queue.size();
    }

    /**
     * Adds an entry at the tail.
     *
     * @param entry the entry
     */
    public synchronized void add(Object entry) {
        this.queue.add(entry);
    }

    /**
     * Adds an entry at the tail.
     *
     * @param entry the entry
     */
    public synchronized void add(QueueEntry entry) {
        // This overload is chosen when the argument's compile-time type is QueueEntry; both
        // overloads store the entry in the same way.
        this.queue.add(entry);
    }

    /** Removes the head entry. */
    public synchronized void remove() {
        this.queue.remove();
    }

    /**
     * Returns the head entry without removing it.
     *
     * @return the head, or null when the queue is empty
     */
    public synchronized Object peek() {
        return this.queue.peek();
    }
}
