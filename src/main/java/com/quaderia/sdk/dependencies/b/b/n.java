package com.quaderia.sdk.dependencies.b.b;

/** Marker of queue entries; entries also implement Serializable. */
public interface n {
}
