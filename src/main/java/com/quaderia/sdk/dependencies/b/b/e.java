package com.quaderia.sdk.dependencies.b.b;

import com.squareup.tape.InMemoryObjectQueue;

/** Queue held in memory; joins tape {@link InMemoryObjectQueue}. */
public class e extends InMemoryObjectQueue {
}
