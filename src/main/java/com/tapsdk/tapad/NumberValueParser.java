package com.tapsdk.tapad;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads a number value as its keyframes; a plain number gives one keyframe.
 */
public final class NumberValueParser {

    public static FloatStateHolder parse(JsonReader reader, ParseContext parseContext,
            boolean animated) throws IOException {
        return new FloatStateHolder(
                new ArrayList<>(KeyframeParser.parseKeyframes(reader, parseContext).keyframes));
    }
}
