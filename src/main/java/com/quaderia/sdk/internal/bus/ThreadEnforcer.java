package com.quaderia.sdk.internal.bus;

/** The bus's thread check, in the variant that allows any thread. */
public final class ThreadEnforcer {

    /**
     * Checks the calling thread for the bus; every thread is allowed, so nothing happens.
     *
     * @param bus the bus
     */
    public void enforce(Bus bus) {
    }
}
