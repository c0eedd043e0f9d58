package com.quaderia.sdk.dependencies.b.a;

/** The bus's thread check, in the variant that allows any thread. */
public final class k {

    /**
     * Checks the calling thread for the bus; every thread is allowed, so nothing happens.
     *
     * @param bus the bus
     */
    public void a(b bus) {
    }
}
