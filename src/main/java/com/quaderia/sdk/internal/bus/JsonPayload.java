/*
 * Carries a JSONObject in a final field set once by the constructor.
 */
package com.quaderia.sdk.internal.bus;

import org.json.JSONObject;

public final class JsonPayload {
    public final JSONObject json;

    public JsonPayload(JSONObject json) {
        this.json = json;
    }
}
