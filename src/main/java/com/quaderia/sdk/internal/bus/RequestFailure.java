/*
 * Reports a failed NetworkRequest over the bus, together with the int that NetworkRequest.fail
 * passes as its error code.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.network.NetworkRequest;

public final class RequestFailure {
    public NetworkRequest request;
    private int priority;

    public RequestFailure(NetworkRequest request, int priority) {
        this.request = request;
        this.priority = priority;
    }
}
