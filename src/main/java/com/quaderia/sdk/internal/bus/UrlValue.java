/*
 * Holds one string in a final field assigned once by the constructor.
 */
package com.quaderia.sdk.internal.bus;

public final class UrlValue {
    public final String value;

    public UrlValue(String value) {
        this.value = value;
    }
}
