/*
 * Delegates straight to the given factory, so the value's type and the reader's position
 * afterwards depend on that factory alone.
 */
package com.tapsdk.tapad;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads a plain (not keyframed) value.
 */
public final class KeyframeValueParser {

    public static Object parse(JsonReader reader, ValueFactory valueFactory) throws IOException {
        return valueFactory.parse(reader);
    }
}
