/*
 * Declares an empty final class that holds no state, only a type.
 */
package com.quaderia.sdk.internal.bus;

public final class Token {
}
