/*
 * Holds one analytics upload and turns it into the JSON body that is sent to the server. The body
 * has the sender's key, device id, API level and platform, then an array of sessions. Each session
 * carries its id, start and end times and an array of its events, and each event has its name,
 * timestamp and properties.
 */
package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.analytics.event.AnalyticsEvent;
import com.quaderia.sdk.internal.analytics.event.SessionBatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One upload of analytics: who sends it and its sessions.
 */
public final class BatchPayload implements Serializable {
    public String apiKey;
    public String deviceId;
    public String apiLevel;
    public String platform;
    public List sessions;

    public final JSONObject toJson() {
        try {
            final JSONArray sessionList = new JSONArray();
            for (Object item : sessions) {
                // sessions and each session's events are raw lists, so every item is cast; an item
                // of any other type throws ClassCastException.
                final SessionBatch session = (SessionBatch) item;
                final JSONArray events = new JSONArray();
                for (Object e : session.events) {
                    final AnalyticsEvent event = (AnalyticsEvent) e;
                    events.put(new JSONObject()
                            .put("name", event.name)
                            .put("timestamp", event.timestamp)
                            .put("properties", new JSONObject((Map) event.properties)));
                }
                sessionList.put(new JSONObject()
                        .put("sessionId", session.sessionId)
                        .put("startTime", session.startTime)
                        .put("endTime", session.endTime)
                        .put("events", events));
            }
            return new JSONObject()
                    .put("apiKey", apiKey)
                    .put("deviceId", deviceId)
                    .put("apiLevel", apiLevel)
                    .put("platform", platform)
                    .put("sessions", sessionList);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so toJson declares nothing to its callers.
            throw new IllegalStateException(e);
        }
    }
}
