package com.quaderia.sdk.dependencies.b.b;

import com.squareup.tape.FileObjectQueue;

import java.io.File;
import java.io.IOException;

/** Queue stored in a file; joins tape {@link FileObjectQueue}. */
public class b extends FileObjectQueue {

    /**
     * Opens, or creates, the queue file.
     *
     * @param file the queue file
     * @param converter turns entries into bytes and back
     * @throws IOException when the file cannot be opened
     */
    public b(File file, c converter) throws IOException {
        super(file, converter);
    }
}
