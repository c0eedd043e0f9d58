/*
 * Declares an empty final class whose instances carry nothing but their type.
 */
package com.quaderia.sdk.internal.bus;

public final class Placeholder {
}
