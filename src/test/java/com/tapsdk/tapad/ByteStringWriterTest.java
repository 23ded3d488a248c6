/*
 * Round-trips bytes and strings through ByteStringWriter and checks that toString decodes them
 * back as UTF-8.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ByteStringWriterTest {

    static ByteStringHelper bytes(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return ByteStringHelper.wrap(b, 0, b.length);
    }

    @Test
    public void writesBytesUtf8AndByteStrings() {
        // A capacity of 2 against the 55 bytes written (1, then 17 for the UTF-8 text, 36, then 1)
        // forces the writer to grow.
        ByteStringWriter w = new ByteStringWriter(2);
        w.write((byte) 'a');
        w.writeString("bc héllo 中文 ");
        w.writeByteString(bytes("xyz".repeat(12)));
        w.write((byte) '!');
        assertEquals("abc héllo 中文 " + "xyz".repeat(12) + "!", w.toString());

        // A writer built on existing bytes starts with them and appends after them.
        ByteStringWriter backed = new ByteStringWriter(bytes("ok"));
        assertEquals("ok", backed.toString());
        backed.writeString("ü");
        assertEquals("okü", backed.toString());

        ByteStringWriter surrogates = new ByteStringWriter(0);
        // A surrogate pair written from a zero-capacity start must come back as the same two
        // chars.
        surrogates.writeString("a\uD83D\uDE00b");
        assertEquals("a\uD83D\uDE00b", surrogates.toString());
    }
}
