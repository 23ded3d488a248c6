/*
 * Reads animation property values from a JsonReader. parseKeyframes accepts either an array of
 * keyframes or one static value. parsePosition reads an object holding either a "k" keyframe list
 * or separate numeric "x" and "y" values. Keyframes are linked only after the whole array is read,
 * because each one's end value comes from the next one's start value.
 */
package com.tapsdk.tapad;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class KeyframeParser {

  public static KeyframeList parseKeyframes(
      JsonReader reader, ParseContext parseContext) throws IOException {
    List<Keyframe> keyframes = new ArrayList<>();

    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        // An array element that is a JSON object is parsed as multi-dimensional; any other token
        // is parsed as a plain value.
        boolean multiDimensional = reader.peek() == JsonToken.BEGIN_OBJECT;
        Keyframe keyframe = KeyframeFactory.create(reader, parseContext,
            ValueFactory.create(), PointFactory.INSTANCE, multiDimensional);
        keyframes.add(new KeyframeHolder(parseContext, keyframe));
      }
      reader.endArray();

      int keyframeCount = keyframes.size();
      // Example: for keyframes A, B and C, A takes B's start as its end and B takes C's start,
      // while C keeps the end value it was parsed with.
      for (int i = 0; i < keyframeCount - 1; i++) {
        Keyframe current = keyframes.get(i);
        Keyframe next = keyframes.get(i + 1);
        current.endValue = next.startValue;
      }
      Keyframe lastKeyframe = keyframeCount > 0 ? keyframes.get(keyframeCount - 1) : null;
      // Only the final keyframe is checked; if its value is null it is dropped, so an array of one
      // such keyframe yields an empty list.
      if (lastKeyframe != null && lastKeyframe.value == null) {
        keyframes.remove(lastKeyframe);
      }
    } else {
      // A non-array token is one static value, wrapped as a single keyframe.
      keyframes.add(new Keyframe(KeyframeValueParser.parse(reader,
          ValueFactory.create())));
    }

    return new KeyframeList(keyframes);
  }

  public static AnimatableValue<PointF, PointF> parsePosition(
      JsonReader reader, ParseContext parseContext) throws IOException {
    String name;
    boolean hasExpression = false;

    FloatStateHolder x = null;
    FloatStateHolder y = null;
    KeyframeList value = null;

    reader.beginObject();
    while (reader.peek() != JsonToken.END_OBJECT) {
      name = reader.nextName();
      switch (name) {
        case "k":
          value = parseKeyframes(reader, parseContext);
          break;
        case "x":
          // A string here is an expression. It is skipped and leads to a single warning after the
          // object is read, and the axis stays null.
          if (reader.peek() == JsonToken.STRING) {
            hasExpression = true;
            reader.skipValue();
          } else {
            x = NumberValueParser.parse(reader, parseContext, true);
          }
          break;
        case "y":
          if (reader.peek() == JsonToken.STRING) {
            hasExpression = true;
            reader.skipValue();
          } else {
            y = NumberValueParser.parse(reader, parseContext, true);
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    if (hasExpression) {
      parseContext.addWarning("Lottie doesn't support expressions.");
    }

    // A "k" list takes precedence over "x" and "y"; if neither is present, SplitPosition gets null
    // for both axes.
    if (value != null) {
      return value;
    }
    return new SplitPosition(x, y);
  }
}
