/*
 * Turns queued analytics events into one upload payload when run. It peeks the store's queue and
 * hands each message's event to onEvent, which buffers the event and removes the queue head, so
 * each peek and remove pair advances one entry. Buffered events are then cut into runs of adjacent
 * equal session ids, and each run becomes a SessionBatch framed by start and end events. All
 * batches go into a single BatchPayload, which is added to the upload queue.
 */
package com.quaderia.sdk.internal.analytics;

import com.quaderia.sdk.internal.analytics.event.AnalyticsEvent;
import com.quaderia.sdk.internal.analytics.event.EventListener;
import com.quaderia.sdk.internal.analytics.event.EventMessage;
import com.quaderia.sdk.internal.analytics.event.EventQueueManager;
import com.quaderia.sdk.internal.analytics.event.SessionBatch;
import com.quaderia.sdk.internal.analytics.queue.BatchPayload;
import com.quaderia.sdk.internal.analytics.queue.BatchQueue;
import com.quaderia.sdk.internal.analytics.queue.QueueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EventBatcher implements EventListener, Runnable {

    private EventQueueManager store;
    private BatchQueue uploadQueue;

    private String apiKey;
    private String deviceId;
    private String apiLevel;
    private String platform;

    /**
     * Events taken from the store, kept in queue order, waiting to be grouped into sessions.
     */
    private ArrayList pendingEvents = new ArrayList();

    public EventBatcher(EventQueueManager store, BatchQueue uploadQueue, String apiKey, String deviceId, String apiLevel, String platform) {
        this.store = store;
        this.uploadQueue = uploadQueue;
        this.apiKey = apiKey;
        this.deviceId = deviceId;
        this.apiLevel = apiLevel;
        this.platform = platform;
    }

    @Override
    public final void onEvent(AnalyticsEvent event) {
        // A null event is not buffered, but the head is still removed below, so such an entry is
        // skipped instead of being peeked forever.
        if (event != null) {
            pendingEvents.add(event);
        }
        if (store.queue != null) {
            store.queue.remove();
        }
    }

    /**
     * Expects a non-empty list whose events share one session id; get(0) fails on an empty list.
     * Example: [A, start, B, end, start] yields [A, start, B, end]. The first start keeps its
     * place and sets startTime, the second start is dropped, and the end is moved to the tail.
     */
    private static SessionBatch buildSession(final List events) {
        final ArrayList finalEvents = new ArrayList();
        final SessionBatch session = new SessionBatch();

        // The session id is taken from the first event; the others are not checked against it.
        session.sessionId = ((AnalyticsEvent) events.get(0)).sessionId;
        AnalyticsEvent sessionEndEvent = null;
        boolean sessionStartFound = false;

        for (Object item : events) {
            AnalyticsEvent event = (AnalyticsEvent) item;
            if (event.name.equalsIgnoreCase("__/session/start") && !sessionStartFound) {
                session.startTime = event.timestamp;
                finalEvents.add(event);
                sessionStartFound = true;
                continue;
            }
            if (event.name.equalsIgnoreCase("__/session/end")) {
                // When several end events occur, the last one wins and the earlier ones are
                // dropped.
                sessionEndEvent = event;
                continue;
            }
            // At this point only a repeated start event fails this test, so every start after the
            // first is dropped.
            if (!event.name.equalsIgnoreCase("__/session/start") && !event.name.equalsIgnoreCase("__/session/end")) {
                finalEvents.add(event);
            }
        }

        // A synthetic start, timestamped like the first event, is inserted at the front; startTime
        // is left unset in this case.
        if (!sessionStartFound) {
            AnalyticsEvent firstEvent = (AnalyticsEvent) events.get(0);
            AnalyticsEvent newSessionStartEvent = new AnalyticsEvent(firstEvent.timestamp, "__/session/start", new HashMap());
            finalEvents.add(0, newSessionStartEvent);
        }

        if (sessionEndEvent != null) {
            session.endTime = sessionEndEvent.timestamp;
            finalEvents.add(sessionEndEvent);
        } else {
            // The synthetic end takes the last event's timestamp, and endTime is set only when a
            // real end event was present.
            AnalyticsEvent lastEvent = (AnalyticsEvent) events.get(events.size() - 1);
            AnalyticsEvent newSessionEndEvent = new AnalyticsEvent(lastEvent.timestamp, "__/session/end", new HashMap());
            finalEvents.add(newSessionEndEvent);
        }

        session.events = finalEvents;
        // The caller's list is cleared, so run can reuse one accumulator for the next session.
        events.clear();
        return session;
    }

    @Override
    public final void run() {
        boolean finished = false;
        String currentSessionId = null;

        // Retrieves all queued events from the store
        while (!finished) {
            try {
                EventMessage message;
                if (store.queue == null) {
                    message = null;
                } else {
                    message = (EventMessage) store.queue.peek();
                }

                if (message == null) {
                    finished = true;
                } else {
                    // onEvent removes the head, so the next peek sees the following message; a
                    // null peek ends the loop.
                    onEvent(message.event);
                }
            } catch (Exception e) {

                // Something went seriously wrong while reading the next event:
                // drain the store and discard the events
                if (store.queue != null) {
                    // After a read failure every remaining entry is removed and run returns
                    // without building a payload.
                    while (store.queue.peek() != null) {
                        store.queue.remove();
                    }
                }
                return;
            }
        }

        final ArrayList currentSessionEvents = new ArrayList();
        final List resultBatches = new ArrayList();

        // Grouping depends only on adjacency and case-insensitive ids. For example, ids [s1, s1,
        // S1, s2, s1] give three batches: s1 with 3 events, then s2, then s1.
        for (Object item : pendingEvents) {
            AnalyticsEvent event = (AnalyticsEvent) item;
            String sessionId = event.sessionId;
            // The first event never starts a new session, because currentSessionId is still null.
            boolean newSession = currentSessionId != null &&
                    !sessionId.equalsIgnoreCase(currentSessionId);

            if (newSession) {
                resultBatches.add(buildSession(currentSessionEvents));
            }

            currentSessionEvents.add(event);
            currentSessionId = sessionId;
        }

        // The last run has no later id change to close it, so it is flushed here.
        if (currentSessionEvents.size() > 0) {
            resultBatches.add(buildSession(currentSessionEvents));
        }

        // Builds the payload of session batches and enqueues it for upload
        if (resultBatches.size() > 0) {
            BatchPayload payload = new BatchPayload();
            payload.apiKey = apiKey;
            payload.deviceId = deviceId;
            payload.apiLevel = apiLevel;
            payload.platform = platform;
            payload.sessions = resultBatches;

            payload.toJson().toString();
            final QueueItem item = new QueueItem(payload);

            // uploadQueue.queue stays null until QueueLoader's RequestHolder is handled, and until
            // then the payload is not added.
            if (uploadQueue.queue != null) {
                uploadQueue.queue.add(item);
            }
        }
    }
}
