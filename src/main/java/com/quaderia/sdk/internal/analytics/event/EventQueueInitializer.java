/*
 * Builds the analytics event queue and announces it on the event bus. run tries to open a
 * file-backed tape queue named event_queue in the given directory with the given converter. If
 * that throws IOException, it uses an in-memory queue instead, then posts whichever queue it built
 * wrapped in a RequestWrapper. EventQueueManager takes the queue from that message, and events can
 * be enqueued only after it arrives.
 */
package com.quaderia.sdk.internal.analytics.event;

import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.RequestWrapper;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.InMemoryObjectQueue;

import java.io.File;
import java.io.IOException;

public final class EventQueueInitializer implements Runnable {
    private File directory;
    private FileObjectQueue.Converter serializer;

    public EventQueueInitializer(File directory, FileObjectQueue.Converter serializer) {
        this.directory = directory;
        this.serializer = serializer;
    }

    // Falls back to an in-memory queue when the file-backed one cannot be opened
    private EventQueue createQueue() {
        FileObjectQueue fileQueue = null;
        boolean fileQueueInitialized = false;
        File queueFile = new File(this.directory, "event_queue");
        try {
            fileQueue = new FileObjectQueue(queueFile, this.serializer);
            fileQueueInitialized = true;
        } catch (IOException e) {
        }
        EventQueue queue;
        // Only a successful FileObjectQueue constructor sets the flag. After an IOException the
        // in-memory queue keeps entries only for the life of the process.
        if (!fileQueueInitialized) {
            queue = new EventQueue(new InMemoryObjectQueue());
        } else {
            queue = new EventQueue(fileQueue);
        }
        return queue;
    }

    @Override
    public final void run() {
        EventBus.getInstance().post(new RequestWrapper(createQueue()));
    }
}
