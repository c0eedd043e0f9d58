/*
 * Builds the upload queue off the calling thread. It opens a file-backed queue named batch_queue
 * in the given directory, falls back to an in-memory queue if opening throws IOException, and
 * posts the result in a RequestHolder so that BatchQueue can adopt it.
 */
package com.quaderia.sdk.internal.analytics.queue;

import com.quaderia.sdk.internal.EventBus;
import com.quaderia.sdk.internal.bus.RequestHolder;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.InMemoryObjectQueue;

import java.io.File;
import java.io.IOException;

public final class QueueLoader implements Runnable {

    private PersistentBatchQueue createQueue() {
        final File file = new File(directory, "batch_queue");
        FileObjectQueue queueFile = null;
        boolean queueReady = false;
        try {
            queueFile = new FileObjectQueue(file, serializer);
            queueReady = true;
        } catch (IOException ioException) {
            // With the in-memory fallback, queued batches live only as long as the process.
            queueReady = false;
        }

        final PersistentBatchQueue queue;
        if (!queueReady) {

            // Create MemoryObjectQueue
            queue = new PersistentBatchQueue(new InMemoryObjectQueue());

        } else {

            // Create ObjectQueue from file
            queue = new PersistentBatchQueue(queueFile);
        }

        return queue;
    }

    private File directory;
    private FileObjectQueue.Converter serializer;

    public QueueLoader(File directory, FileObjectQueue.Converter serializer) {
        this.directory = directory;
        this.serializer = serializer;
    }

    @Override
    public final void run() {
        PersistentBatchQueue queue = createQueue();

        // Posting on the bus is how the queue reaches BatchQueue; its queue field stays null until
        // this event is handled.
        EventBus.getInstance().post(new RequestHolder(queue));
    }
}
