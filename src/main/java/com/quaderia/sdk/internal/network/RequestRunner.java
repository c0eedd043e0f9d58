package com.quaderia.sdk.internal.network;

/**
 * Runs one request taken from the queue; its result reaches its users through the bus.
 */
final class RequestRunner implements Runnable {

    final NetworkQueue queue;
    final NetworkRequest request;
    /** When the queue handed the request on. */
    final long at;

    RequestRunner(NetworkQueue queue, NetworkRequest request, long at) {
        this.queue = queue;
        this.request = request;
        this.at = at;
    }

    @Override
    public final void run() {
        request.execute();
    }
}
