/*
 * Carries a Client in a public mutable field so it travels as one object.
 */
package com.quaderia.sdk.internal.bus;

import com.quaderia.sdk.internal.Client;

public final class ClientHolder {
    public Client client;

    public ClientHolder(Client client) {
        this.client = client;
    }
}
