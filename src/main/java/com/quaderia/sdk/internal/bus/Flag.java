/*
 * Declares a final class with no members, so only its type carries meaning.
 */
package com.quaderia.sdk.internal.bus;

public final class Flag {
}
