/*
 * Declares a final class with no fields or methods, so instances differ only by type.
 */
package com.quaderia.sdk.internal.bus;

public final class Tag {
}
