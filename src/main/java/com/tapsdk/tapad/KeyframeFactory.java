/*
 * Parses one keyframe from a JsonReader. Without multiDimensional, the whole value goes to
 * valueFactory. With it, the reader walks an object, sends the "s" and "e" fields to a factory
 * chosen by token type, and skips every other field. A repeated "s" or "e" keeps the last one
 * read.
 */
package com.tapsdk.tapad;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

/**
 * Reads one keyframe: a plain value, or (multi-dimensional) an object whose "s" and "e" give the
 * start and end value, a number or a point.
 */
public final class KeyframeFactory {

    public static Keyframe create(JsonReader reader, ParseContext parseContext,
            ValueFactory valueFactory, ValueFactory pointFactory, boolean multiDimensional)
            throws IOException {
        if (!multiDimensional) {
            return new Keyframe(valueFactory.parse(reader));
        }
        Object start = null;
        Object end = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("s") || name.equals("e")) {
                // The next token decides: "s": [1, 2] goes to pointFactory, and "s": 5 goes to
                // valueFactory.
                Object value = reader.peek() == JsonToken.BEGIN_ARRAY
                        ? pointFactory.parse(reader) : valueFactory.parse(reader);
                if (name.equals("s")) {
                    start = value;
                } else {
                    end = value;
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing "s" leaves the value and startValue null. A missing "e" leaves endValue equal
        // to the start, so the keyframe holds one value.
        Keyframe keyframe = new Keyframe(start);
        if (end != null) {
            keyframe.endValue = end;
        }
        return keyframe;
    }
}
