/*
 * Carries one string in a final public field set by the constructor.
 */
package com.quaderia.sdk.internal.bus;

public final class NameValue {
    public final String value;

    public NameValue(String value) {
        this.value = value;
    }
}
