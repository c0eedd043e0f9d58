/*
 * Declares an empty final class; an instance holds no state at all.
 */
package com.quaderia.sdk.internal.bus;

public final class Marker {
}
