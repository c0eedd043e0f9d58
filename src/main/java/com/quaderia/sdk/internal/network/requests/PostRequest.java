/*
 * Posts a JSON body to a path through Client and returns the server's answer as the request's
 * result, after passing it to onResponse, the one hook subclasses override to act on success; the
 * queue gets the priority the caller chose.
 */
package com.quaderia.sdk.internal.network.requests;

import com.quaderia.sdk.internal.Client;
import com.quaderia.sdk.internal.network.NetworkRequest;
import com.quaderia.sdk.internal.network.RequestException;

import org.json.JSONObject;

import java.util.Set;

/**
 * Sends a JSON body to a server path; the answer is the result, handed to onResponse first.
 */
public class PostRequest extends NetworkRequest {

    private final Client client;
    private final String path;
    private final JSONObject body;
    private final int priority;

    /**
     * Dependencies are ids of requests to wait for; PromotionController passes the init request's
     * id, or null for init itself.
     */
    public PostRequest(Client client, Set dependencies, String path, JSONObject body, int priority) {
        super(-2, dependencies);
        this.client = client;
        this.path = path;
        this.body = body;
        this.priority = priority;
    }

    /**
     * Final, so subclasses change only onResponse; if client.post throws, the exception leaves
     * perform and onResponse never runs.
     */
    @Override
    public final Object perform() throws RequestException {
        final JSONObject answer = client.post(path, body);
        onResponse(answer);
        return answer;
    }

    /**
     * What the request does with a successful answer; nothing unless overridden.
     */
    protected void onResponse(JSONObject answer) {
    }

    @Override
    public final int getPriority() {
        return priority;
    }
}
