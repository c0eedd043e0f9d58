/*
 * Reports a finished NetworkRequest. NetworkQueue.requestSucceeded marks its id as completed.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.network.NetworkRequest;

public final class RequestSuccess {
    public NetworkRequest request;

    public RequestSuccess(NetworkRequest request) {
        this.request = request;
    }
}
