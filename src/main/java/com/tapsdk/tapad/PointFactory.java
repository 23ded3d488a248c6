/*
 * Singleton ValueFactory that reads one JSON array of numbers. Its result type depends on the
 * array's length, so callers such as KeyframeFactory receive either a Float or a PointF.
 */
package com.tapsdk.tapad;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads an array [x, y] as a point, and a one-element array [n] as the number n; further entries
 * are skipped.
 */
public final class PointFactory extends ValueFactory {

    public static final PointFactory INSTANCE = new PointFactory();

    @Override
    public Object parse(JsonReader reader) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        // [5] returns the Float 5.0, and [1, 2, 3] returns PointF(1, 2) with the 3 skipped. An
        // empty array makes JsonReader's nextDouble throw.
        if (!reader.hasNext()) {
            reader.endArray();
            return x;
        }
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x, y);
    }
}
