/*
 * Carries the failed call's code in errorCode and in its message, for example "Request failed with
 * 404".
 */
package com.quaderia.sdk.internal.network;

/**
 * A server call that failed: the HTTP status, or -1 for an I/O failure.
 */
public final class RequestException extends Exception {

    public final int errorCode;

    public RequestException(int errorCode) {
        super("Request failed with " + errorCode);
        this.errorCode = errorCode;
    }
}
