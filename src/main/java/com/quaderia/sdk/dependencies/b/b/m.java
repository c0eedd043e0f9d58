package com.quaderia.sdk.dependencies.b.b;

import com.squareup.tape.SerializedConverter;

/** Converter that stores entries with Java serialization; joins tape SerializedConverter. */
public class m extends SerializedConverter implements c {
}
