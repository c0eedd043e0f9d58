/*
 * Carries one string in a final public field set by the constructor.
 */
package com.quaderia.sdk.internal.bus;

public final class KeyValue {
    public final String value;

    public KeyValue(String value) {
        this.value = value;
    }
}
