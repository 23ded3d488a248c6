/*
 * Writes count chars from the start of chars into buffer from offset; buffer needs room for up to
 * three bytes per char.
 */
package com.tapsdk.tapad;

/**
 * Encodes chars as UTF-8, one char at a time: 1 byte below U+0080, 2 below U+0800, else 3.
 */
public final class Utf8Encoder {

    public void encode(char[] chars, int count, byte[] buffer, int offset) {
        int pos = offset;
        for (int i = 0; i < count; i++) {
            char c = chars[i];
            if (c < 0x80) {
                buffer[pos++] = (byte) c;
            } else if (c < 0x800) {
                // E.g. 'é' (U+00E9) becomes 0xC3 0xA9: 0xC0|3 and 0x80|0x29.
                buffer[pos++] = (byte) (0xC0 | (c >> 6));
                buffer[pos++] = (byte) (0x80 | (c & 0x3F));
            } else {
                buffer[pos++] = (byte) (0xE0 | (c >> 12));
                buffer[pos++] = (byte) (0x80 | ((c >> 6) & 0x3F));
                buffer[pos++] = (byte) (0x80 | (c & 0x3F));
            }
        }
    }
}
