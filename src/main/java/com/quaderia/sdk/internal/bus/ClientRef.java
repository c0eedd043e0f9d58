/*
 * Wraps a Client in a private field set only by the constructor.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.Client;

public final class ClientRef {
    private Client client;

    public ClientRef(Client client) {
        this.client = client;
    }
}
