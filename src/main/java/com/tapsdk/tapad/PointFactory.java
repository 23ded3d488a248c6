package com.tapsdk.tapad;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Reads an array [x, y] as a point; further entries are skipped.
 */
public final class PointFactory extends ValueFactory {

    public static final PointFactory INSTANCE = new PointFactory();

    @Override
    public PointF parse(JsonReader reader) throws IOException {
        reader.beginArray();
        float x = (float) reader.nextDouble();
        float y = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return new PointF(x, y);
    }
}
