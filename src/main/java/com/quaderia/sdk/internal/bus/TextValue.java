/*
 * Carries one string in a final field set by the constructor.
 */
package com.quaderia.sdk.internal.bus;

public final class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }
}
