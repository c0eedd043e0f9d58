/*
 * Declares an empty final class; only the type itself distinguishes instances.
 */
package com.quaderia.sdk.internal.bus;

public final class Stub {
}
