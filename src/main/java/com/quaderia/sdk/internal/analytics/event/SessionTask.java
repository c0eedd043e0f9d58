/*
 * Stamps an analytics event with the current session id and adds it to the queue as an
 * EventMessage, switching the session state's active flag on for a start event and off for an end
 * event.
 */
package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.analytics.SynchronizedObjectQueue;

public final class SessionTask implements Runnable {
    private SynchronizedObjectQueue queue;
    private AnalyticsEvent event;

    public SessionTask(SynchronizedObjectQueue queue, AnalyticsEvent event) {
        this.queue = queue;
        this.event = event;
    }

    @Override
    public final void run() {
        // Names match case-insensitively, so event.name must not be null. active is set before the
        // start event is added and cleared only after the end event is added, so both boundary
        // events are stored while the flag is true.
        if (this.event.name.equalsIgnoreCase("__/session/start")) {
            PromoManager.getSessionState().active = true;
        }
        this.event.sessionId = PromoManager.getSessionState().getCurrentSession().id;
        this.queue.add(new EventMessage(this.event));
        if (this.event.name.equalsIgnoreCase("__/session/end")) {
            PromoManager.getSessionState().active = false;
        }
    }
}
