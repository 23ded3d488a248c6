/*
 * Checks KeyframeParser against small JSON snippets. parseKeyframes turns an array of keyframe
 * objects, or a bare number, into a KeyframeList. parsePosition returns either a KeyframeList or a
 * SplitPosition and records warnings in the ParseContext it is given.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeParserTest {

    /**
     * Every apostrophe becomes a double quote so the snippets can be written without escaping.
     * Lenient mode is switched on so the reader also accepts input that strict JSON parsing would
     * refuse.
     */
    static JsonReader json(String text) {
        JsonReader reader = new JsonReader(new StringReader(text.replace('\'', '"')));
        reader.setLenient(true);
        return reader;
    }

    @Test
    public void keyframesTakeNextStartAndDropLastWithoutValue() throws Exception {
        // The first keyframe's end becomes the next keyframe's start, [3,4], even though it
        // declares its own 'e' of [9,9]. The last entry has only 't' and no 's', so it is dropped
        // and two keyframes remain. The last kept keyframe has no successor, so its end stays
        // null.
        KeyframeList list = KeyframeParser.parseKeyframes(
                json("[{'s':[1,2],'e':[9,9]},{'s':[3,4]},{'t':5}]"), new ParseContext());
        assertEquals(2, list.keyframes.size());
        assertEquals(new PointF(3, 4), list.keyframes.get(0).endValue);
        assertNull(list.keyframes.get(1).endValue);

        // A bare number gives one static keyframe holding that number.
        list = KeyframeParser.parseKeyframes(json("7"), new ParseContext());
        assertEquals(1, list.keyframes.size());
        assertEquals(7f, list.keyframes.get(0).value);

        assertTrue(KeyframeParser.parseKeyframes(json("[]"), new ParseContext()).keyframes.isEmpty());
    }

    @Test
    public void positionGivesKeyframesOrSplitAndWarnsOnExpressions() throws Exception {
        ParseContext ctx = new ParseContext();
        // The 'k' array supplies the keyframes. The string x and y entries next to it produce
        // exactly one warning.
        AnimatableValue<PointF, PointF> k = KeyframeParser.parsePosition(
                json("{'k':[{'s':[1,2]},{'s':[3,4]}],'x':'a','y':'b'}"), ctx);
        assertEquals(new PointF(1, 2), ((KeyframeList) k).keyframes.get(0).value);
        assertEquals(1, ctx.warnings.size());

        ctx = new ParseContext();
        // With 's' true, x and y are parsed as separate values: x is a static 3 and y is animated.
        // With no expression strings present, no warning is recorded.
        SplitPosition split = (SplitPosition) KeyframeParser.parsePosition(
                json("{'s':true,'x':{'a':0,'k':3},'y':{'a':1,'k':[{'t':0,'s':[4],'e':[9]},{'t':1,'s':[6]}]}}"),
                ctx);
        assertEquals(3f, split.x.createTransformer().getValue(0f), 0f);
        assertEquals(5f, split.y.createTransformer().getValue(0.25f), 0f);
        assertTrue(ctx.warnings.isEmpty());
    }
}
