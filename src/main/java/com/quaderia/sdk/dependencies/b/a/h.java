package com.quaderia.sdk.dependencies.b.a;

/** An event producer entry of the bus. */
public final class h {

    /** True while the producer is registered; cleared when it is unregistered. */
    public boolean b = true;
}
