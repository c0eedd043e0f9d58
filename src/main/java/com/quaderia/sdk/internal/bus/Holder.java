/*
 * Declares an empty final class; instances carry no data beyond their type.
 */
package com.quaderia.sdk.internal.bus;

public final class Holder {
}
