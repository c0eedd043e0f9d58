package com.quaderia.sdk.internal.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.tape.SerializedConverter;
import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.analytics.event.AnalyticsEvent;
import com.quaderia.sdk.internal.analytics.event.EventQueueInitializer;
import com.quaderia.sdk.internal.analytics.event.EventQueueManager;
import com.quaderia.sdk.internal.analytics.queue.BatchQueue;
import com.quaderia.sdk.internal.analytics.queue.QueueLoader;
import com.quaderia.sdk.internal.utils.DeviceInfo;
import com.quaderia.sdk.internal.utils.FileUtils;
import com.quaderia.sdk.internal.utils.concurrent.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

/**
 * Process-wide analytics entry point. initialize() must run before getInstance() is used.
 */
public final class AnalyticsAgent {

    // Singleton
    static AnalyticsAgent instance;
    static final Object lock = new Object();

    public static AnalyticsAgent getInstance() {
        synchronized (lock) {
            // Throws instead of creating the instance lazily, because construction needs a
            // Context.
            if (instance == null)
                throw new AnalyticsException("AnalyticsAgent has not been initialized! Call initialize() before using AnalyticsAgent");
            return instance;
        }
    }

    public static void initialize(final Context context) {
        synchronized (lock) {
            // Later calls are ignored, so the context from the first call is kept.
            if (instance == null) instance = new AnalyticsAgent(context);
        }
    }

    // Event Store
    /** To configure batch upload timing - in memory. **/
    static int flushIntervalMs = 2 * 60 * 1000;
    private ArrayList scheduledTasks;

    // Used for storing events that have arrived before the EventQueueManager is ready. Events will be queued here until
    // the store is initialized and ready. After that point, the store handles all events and this buffer won't be used.
    private LinkedList pendingEvents;

    private Context context;

    protected EventQueueManager eventStore;
    protected BatchQueue uploadQueue;

    public AnalyticsAgent() {
    }

    private AnalyticsAgent(Context context) {
        // Save given context
        this.context = context;

        // Create event persistent queue
        eventStore = new EventQueueManager(FileUtils.getQueueDirectory(context), new SerializedConverter());
        // The store registers with the bus before its initializer is started, so the result the
        // initializer posts is not missed.
        EventBus.getInstance().register(eventStore);
        TaskExecutor.getInstance().execute(new EventQueueInitializer(eventStore.file, eventStore.serializer));

        // Create batch persistent queue
        uploadQueue = new BatchQueue(FileUtils.getQueueDirectory(context), new SerializedConverter());
        // Registered before QueueLoader runs, so the RequestHolder it posts reaches
        // onBatchQueueInitialized.
        EventBus.getInstance().register(uploadQueue);
        TaskExecutor.getInstance().execute(new QueueLoader(uploadQueue.file, uploadQueue.serializer));

        // Initialize
        scheduledTasks = new ArrayList();
        pendingEvents = new LinkedList();
    }

    public final void trackEvent(final long time, final String id, final Map properties) {
        final AnalyticsEvent event = new AnalyticsEvent(time, id, properties);
        // When enqueue fails, the event is kept in memory. On the next successful enqueue, the
        // buffered events are replayed oldest first, after the current event.
        if (!eventStore.enqueue(event)) {
            pendingEvents.add(event);
        } else {
            boolean empty = false;
            while (!empty) {
                final AnalyticsEvent bufferedEvent = (AnalyticsEvent) pendingEvents.peek();
                // A buffered event leaves the buffer only once the store takes it; one it refuses
                // waits, with those after it, for the next successful enqueue.
                if (bufferedEvent != null && eventStore.enqueue(bufferedEvent)){
                    pendingEvents.remove();
                } else {
                    empty = true;
                }
            }
        }
    }

    public final void scheduleSessionUpload() {
        final String apiKey = DeviceInfo.getInstance().apiKey;
        // Without an API key, nothing is scheduled.
        if (!TextUtils.isEmpty(apiKey)) {
            final String deviceId = DeviceInfo.getInstance().deviceId;
            final EventBatcher batcher = new EventBatcher(eventStore, uploadQueue, apiKey, deviceId, "28", "android");
            // Each call schedules one batch run flushIntervalMs from now (120000 ms, two minutes).
            // The future is kept so cancelScheduled() can stop it.
            scheduledTasks.add(TaskExecutor.getInstance().schedule(batcher, flushIntervalMs));
        }
    }

    public final void cancelScheduled() {
        // Cancel the scheduled timer for batch of events
        for (Object scheduledTask : scheduledTasks) {
            ScheduledFuture scheduledFuture = (ScheduledFuture) scheduledTask;
            // Passing true also interrupts a batch run that is already in progress.
            scheduledFuture.cancel(true);
        }
        scheduledTasks.clear();
    }
}
