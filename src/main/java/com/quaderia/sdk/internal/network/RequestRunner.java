/*
 * Wraps one NetworkRequest as a Runnable, so that whichever thread runs it calls the request's
 * execute.
 */
package com.quaderia.sdk.internal.network;

/**
 * Runs one request taken from the queue; its result reaches its users through the bus.
 */
final class RequestRunner implements Runnable {

    final NetworkRequest request;

    RequestRunner(NetworkQueue queue, NetworkRequest request, long at) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.execute();
    }
}
