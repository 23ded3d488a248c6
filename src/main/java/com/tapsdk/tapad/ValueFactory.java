/*
 * Reads the next JSON token as a double and narrows it to a Float; create returns a plain
 * instance, and a non-number token makes nextDouble throw.
 */
package com.tapsdk.tapad;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Turns the JSON value at the reader into a value; this one reads a number as a Float.
 */
public class ValueFactory {

    public static ValueFactory create() {
        return new ValueFactory();
    }

    public Object parse(JsonReader reader) throws IOException {
        return (float) reader.nextDouble();
    }
}
