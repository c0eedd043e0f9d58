/*
 * Holds a queue location and its converter for a loader, plus a queue field that stays null until
 * a subclass assigns it.
 */
package com.quaderia.sdk.internal.analytics;

import com.squareup.tape.FileObjectQueue;

import java.io.File;

public abstract class QueueBase {

    // Queue specified by derived classes
    public ObjectQueueBase queue;

    // Queue description
    public File file;
    public FileObjectQueue.Converter serializer;

    // Constructor
    public QueueBase(File file, FileObjectQueue.Converter serializer) {
        this.file = file;
        this.serializer = serializer;
    }
}
