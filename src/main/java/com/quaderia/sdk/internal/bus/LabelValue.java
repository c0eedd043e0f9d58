/*
 * Carries a single string in a final field fixed at construction.
 */
package com.quaderia.sdk.internal.bus;

public final class LabelValue {
    public final String value;

    public LabelValue(String value) {
        this.value = value;
    }
}
