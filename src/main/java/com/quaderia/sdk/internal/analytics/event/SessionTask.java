package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.analytics.SynchronizedObjectQueue;

public final class SessionTask implements Runnable {
    private SynchronizedObjectQueue dispatcher;
    private AnalyticsEvent event;

    public SessionTask(SynchronizedObjectQueue dispatcher, AnalyticsEvent event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        // Active is set before the start event is sent and cleared only after the end event is
        // sent.
        if (this.event.name.equalsIgnoreCase("__/session/start")) {
            PromoManager.getInstance();
            PromoManager.getSessionState().active = true;
        }
        PromoManager.getInstance();
        // The session id is stamped when the task runs, not when the event is enqueued.
        String sessionId = PromoManager.getSessionState().getCurrentSession().id;
        this.event.sessionId = sessionId;
        EventMessage eventMsg = new EventMessage(this.event);
        this.dispatcher.add(eventMsg);
        if (this.event.name.equalsIgnoreCase("__/session/end")) {
            PromoManager.getInstance();
            PromoManager.getSessionState().active = false;
        }
    }
}
