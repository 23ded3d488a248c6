/*
 * Walks one JSON object, gives the "k" value to KeyframeParser.parseKeyframes, and builds a
 * FloatStateHolder from a copy of the keyframes. When "k" appears twice, the later list wins.
 */
package com.tapsdk.tapad;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a number value, an object whose "k" gives its keyframes (other keys are skipped); a plain
 * number there gives one keyframe.
 */
public final class NumberValueParser {

    public static FloatStateHolder parse(JsonReader reader, ParseContext parseContext,
            boolean animated) throws IOException {
        KeyframeList keyframes = null;
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.nextName().equals("k")) {
                keyframes = KeyframeParser.parseKeyframes(reader, parseContext);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copying keeps the holder apart from the KeyframeList. An object without "k" reaches here
        // with keyframes null and throws NullPointerException instead of returning.
        return new FloatStateHolder(new ArrayList<>(keyframes.keyframes));
    }
}
