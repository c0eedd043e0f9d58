/*
 * Unchecked, so analytics calls need not declare it.
 */
package com.quaderia.sdk.internal.analytics;

/**
 * Thrown when analytics is used before it is set up.
 */
public final class AnalyticsException extends RuntimeException {

    public AnalyticsException(String message) {
        super(message);
    }
}
