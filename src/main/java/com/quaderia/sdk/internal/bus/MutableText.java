/*
 * Holds one public mutable string that stays null until assigned, with no constructor declared.
 */
package com.quaderia.sdk.internal.bus;

public final class MutableText {
    public String text;
}
