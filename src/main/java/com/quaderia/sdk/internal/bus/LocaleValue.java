/*
 * Wraps a single string in a final field set at construction.
 */
package com.quaderia.sdk.internal.bus;

public final class LocaleValue {
    public final String value;

    public LocaleValue(String value) {
        this.value = value;
    }
}
