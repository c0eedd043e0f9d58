/*
 * Holds one immutable string reference, assigned only by the constructor.
 */
package com.quaderia.sdk.internal.bus;

public final class LinkValue {
    public final String value;

    public LinkValue(String value) {
        this.value = value;
    }
}
