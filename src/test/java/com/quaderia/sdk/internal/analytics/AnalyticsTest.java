/*
 * Checks the analytics agent end to end: session events and early events reaching the event store,
 * the upload scheduled on pause and cancelled on resume, the batching of stored events into
 * sessions, and batches that survive a failed upload and a restart. Each test gets its agent from
 * agent(), which waits until both persistent queues are open. Events are stored on the shared
 * TaskExecutor worker, so the tests drain it with sync() or run an EventBatcher there with batch()
 * before reading the queues or the mock server.
 */
package com.quaderia.sdk.internal.analytics;

import static org.junit.Assert.*;

import com.pelribex.EngineTest;
import com.pelribex.F84XplodeManager;
import com.quaderia.sdk.internal.PromoManager;
import com.quaderia.sdk.internal.analytics.event.AnalyticsEvent;
import com.quaderia.sdk.internal.analytics.event.EventMessage;
import com.quaderia.sdk.internal.utils.DeviceInfo;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class AnalyticsTest extends EngineTest {

    /**
     * The tests change these statics, so the defaults are put back to keep the next test from
     * starting with a short flush interval or an empty key.
     */
    @After
    public void restore() {
        AnalyticsAgent.flushIntervalMs = 120000;
        DeviceInfo.getInstance().apiKey = "air-bear";
    }

    /**
     * Waits for the logged init result, which carries whether the secret is "s3cret", and for both
     * queues to exist, since trackEvent and batching read them.
     */
    private AnalyticsAgent agent(String secret) throws Exception {
        F84XplodeManager.Init("air-bear", secret);
        waitFor(() -> logged("ized(" + secret.equals("s3cret")) && AnalyticsAgent.instance.eventStore.queue != null
                && AnalyticsAgent.instance.uploadQueue.queue != null);
        return AnalyticsAgent.instance;
    }

    /** Runs what the worker has queued. */
    private static void sync() throws Exception {
        // An empty task scheduled with no delay finishes only after the tasks queued before it,
        // provided they run in order on the one worker, so blocking on its future drains them.
        TaskExecutor.getInstance().schedule(() -> { }, 0).get();
    }

    /** A batch run on the worker, after the events it has queued, and the upload it starts. */
    private static void batch(AnalyticsAgent a) throws Exception {
        // The key, device id, "28" and "android" become the apiKey, deviceId, apiLevel and
        // platform fields of the uploaded batch.
        TaskExecutor.getInstance().schedule(new EventBatcher(a.eventStore, a.uploadQueue, "air-bear",
                DeviceInfo.getInstance().deviceId, "28", "android"), 0).get();
        sync();
    }

    /** Each session of an uploaded batch: id, start-end times, then its events "name time". */
    private static String sessions(JSONObject batch, boolean times) throws Exception {
        // For example, a session A from 1 to 5 with start at 1, x at 3 and end at 5 gives "A1-5
        // start1 x3 end5;" with times and " start x end;" without.
        final StringBuilder s = new StringBuilder();
        final JSONArray list = batch.getJSONArray("sessions");
        for (int i = 0; i < list.length(); i++) {
            final JSONObject o = list.getJSONObject(i);
            if (times) {
                s.append(o.get("sessionId")).append(o.get("startTime")).append('-').append(o.get("endTime"));
            }
            final JSONArray events = o.getJSONArray("events");
            for (int k = 0; k < events.length(); k++) {
                s.append(' ').append(events.getJSONObject(k).getString("name").replace("__/session/", ""));
                if (times) {
                    s.append(events.getJSONObject(k).get("timestamp"));
                }
            }
            s.append(';');
        }
        return s.toString();
    }

    @Test
    public void sessionEventsStampedWhenStoredAndEarlyEventsReplayed() throws Exception {
        // The agent singleton does not exist before init, so getInstance throws.
        assertThrows(AnalyticsException.class, AnalyticsAgent::getInstance);
        final AnalyticsAgent a = agent("s3cret");
        final PromoManager.SessionState old = PromoManager.getSessionState();
        // Pause and resume act on the worker, so the session's active flag changes only after
        // sync().
        main.pause();
        sync();
        assertFalse(old.active);
        main.resume();
        sync();
        assertTrue(old.active);
        // This task blocks the worker until the latch opens, so the tracked events below wait
        // unstored while the queue and the session state are swapped.
        final CountDownLatch hold = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        a.trackEvent(1, "x", null);
        final ObjectQueueBase q = a.eventStore.queue;
        // With no queue, p and q cannot be stored directly; the expected order shows them replayed
        // after y, which went straight to the restored queue.
        a.eventStore.queue = null;
        a.trackEvent(2, "p", null);
        a.trackEvent(3, "q", null);
        a.eventStore.queue = q;
        set(PromoManager.getInstance(), "sessionState", new PromoManager.SessionState());
        // The session id is stamped when the worker stores an event, so x and y both get the new
        // session even though x was tracked before the swap.
        a.trackEvent(4, "y", null);
        hold.countDown();
        sync();
        String got = "";
        // Drains the store by hand and tags each event with whether it belongs to the session that
        // was current before the swap.
        for (Object o; (o = q.peek()) != null; q.remove()) {
            final AnalyticsEvent e = ((EventMessage) o).event;
            got += " " + e.name + (e.sessionId.equals(old.getCurrentSession().id) ? "@old" : "@new");
        }
        assertEquals(" __/session/end@old __/session/start@old x@new y@new p@new q@new", got);
    }

    @Test
    public void pauseSchedulesUploadResumeCancelsNoKeyNoSchedule() throws Exception {
        final AnalyticsAgent a = agent("s3cret");
        // A 300 ms interval lets the 400 ms sleep below outlast a scheduled upload.
        AnalyticsAgent.flushIntervalMs = 300;
        main.pause();
        main.resume();
        // With an empty key the pause schedules no upload, so after the sleep the three events are
        // still in the store.
        DeviceInfo.getInstance().apiKey = "";
        main.pause();
        Thread.sleep(400);
        sync();
        assertEquals(3, a.eventStore.queue.size());
        DeviceInfo.getInstance().apiKey = "air-bear";
        // With the key back, resume then pause schedules an upload that empties both queues and
        // reaches the server as one batch.
        main.resume();
        main.pause();
        waitFor(() -> server.batches().size() == 1 && a.uploadQueue.queue.size() == 0);
        assertEquals(0, a.eventStore.queue.size());
        final JSONObject j = server.batches().get(0);
        assertEquals("air-bear " + DeviceInfo.getInstance().deviceId + " 28 android " + PromoManager.getSessionState().getCurrentSession().id,
                j.get("apiKey") + " " + j.get("deviceId") + " " + j.get("apiLevel") + " " + j.get("platform") + " "
                        + j.getJSONArray("sessions").getJSONObject(0).get("sessionId"));
        assertEquals(" start end;", sessions(j, false));
    }

    @Test
    public void batchSplitsSessionsByRunsOfId() throws Exception {
        final AnalyticsAgent a = agent("s3cret");
        final SynchronizedObjectQueue q = a.eventStore.queue;
        // Each token is session id, name and time, with S and E standing for the session start and
        // end events.
        for (String s : "A:S:1 a:E:2 A:x:3 A:S:4 A:E:5 B:y:6 A:E:7".split(" ")) {
            final String[] f = s.split(":");
            final AnalyticsEvent e = new AnalyticsEvent(Long.parseLong(f[2]),
                    f[1].replace("S", "__/session/start").replace("E", "__/session/end"), new HashMap());
            e.sessionId = f[0];
            q.add(new EventMessage(e));
        }
        batch(a);
        waitFor(() -> server.batches().size() == 1 && a.uploadQueue.queue.size() == 0);
        assertEquals(0, q.size());
        // One session per run of the same id: the first A run keeps its real times, B lacks a
        // start and an end so its times are 0 and its start and end events take y's time 6, and
        // the last A run lacks a start so its start takes time 7; the event of id a and the second
        // start at 4 are not uploaded.
        assertEquals("A1-5 start1 x3 end5;B0-0 start6 y6 end6;A0-7 start7 end7;", sessions(server.batches().get(0), true));
        // An unreadable entry: the store is dropped and nothing is enqueued.
        q.add((Object) "junk");
        a.trackEvent(8, "z", new HashMap());
        batch(a);
        assertEquals(0, q.size() + a.uploadQueue.queue.size());
    }

    @Test
    public void failedUploadKeepsBatchAcrossRestartThenBatchesGoInOrder() throws Exception {
        // With the secret "nope" the upload does not go through, so the batch stays in the upload
        // queue.
        AnalyticsAgent a = agent("nope");
        a.trackEvent(1, "one", new HashMap());
        batch(a);
        assertEquals(1, a.uploadQueue.queue.size());
        a.trackEvent(2, "two", new HashMap());
        a.trackEvent(3, "three", new HashMap());
        // Waits for two and three to be stored before the agent is dropped.
        sync();
        // The app restarts: a new agent reopens both queues from the same files.
        unregister(a.eventStore);
        unregister(a.uploadQueue);
        AnalyticsAgent.instance = null;
        a = agent("s3cret");
        assertEquals(2, a.eventStore.queue.size());
        assertEquals(1, a.uploadQueue.queue.size());
        batch(a);
        // The lambda needs an effectively final copy, since a is reassigned above.
        final AnalyticsAgent b = a;
        // The old batch goes first and the new one second, as the two asserts on the server's
        // order show.
        waitFor(() -> server.batches().size() == 2 && b.uploadQueue.queue.size() == 0);
        assertEquals(" start one end;", sessions(server.batches().get(0), false));
        assertEquals(" start two three end;", sessions(server.batches().get(1), false));
    }
}
