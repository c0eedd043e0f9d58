/*
 * Wraps a single string in a final public field fixed at construction.
 */
package com.quaderia.sdk.internal.bus;

public final class TitleValue {
    public final String value;

    public TitleValue(String value) {
        this.value = value;
    }
}
