package com.quaderia.sdk.dependencies.b.b;

import com.squareup.tape.FileObjectQueue;

/** Entry converter for file queues; joins tape FileObjectQueue.Converter. */
public interface c extends FileObjectQueue.Converter {
}
