package com.quaderia.sdk.dependencies.b.b;

import com.squareup.tape.ObjectQueue;

/**
 * Thread-safe queue over a file or an in-memory store; joins tape {@link ObjectQueue}. Every
 * method is synchronized on this queue.
 */
public class p {

    /** The backing store. */
    private final ObjectQueue queue;

    /**
     * Creates a queue over a file store ({@link b}) or an in-memory one ({@link e}).
     *
     * @param queue the store
     */
    public p(ObjectQueue queue) {
        this.queue = queue;
    }

    /**
     * Returns the number of entries.
     *
     * @return the size
     */
    public synchronized int a() {
        return this.queue.size();
    }

    /**
     * Adds an entry at the tail.
     *
     * @param entry the entry
     */
    public synchronized void a(Object entry) {
        this.queue.add(entry);
    }

    /**
     * Adds an entry at the tail.
     *
     * @param entry the entry
     */
    public synchronized void a(n entry) {
        this.queue.add(entry);
    }

    /** Removes the head entry. */
    public synchronized void c() {
        this.queue.remove();
    }

    /**
     * Returns the head entry without removing it.
     *
     * @return the head, or null when the queue is empty
     */
    public synchronized Object d() {
        return this.queue.peek();
    }
}
