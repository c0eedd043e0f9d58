/*
 * Wraps one string in a final field assigned once at construction.
 */
package com.quaderia.sdk.internal.bus;

public final class PathValue {
    public final String value;

    public PathValue(String value) {
        this.value = value;
    }
}
