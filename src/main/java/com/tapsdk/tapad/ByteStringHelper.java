/*
 * A byte string over an array range that is already flat, so flatten returns itself. wrap and the
 * constructor keep the caller's array without copying, so later writes to it show through.
 */
package com.tapsdk.tapad;

/**
 * A byte string over a range of an array, and the UTF-8 encoding that writers use.
 */
public final class ByteStringHelper extends ByteString {

    /**
     * One static encoder serves every encodeUtf8 call.
     */
    public static final Utf8Encoder encoder = new Utf8Encoder();

    public final byte[] data;
    public final int offset;
    public final int length;

    public ByteStringHelper(byte[] data, int offset, int length) {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    public static ByteStringHelper wrap(byte[] data, int offset, int length) {
        return new ByteStringHelper(data, offset, length);
    }

    // Writes the first count chars as UTF-8 into buffer from offset.
    public static void encodeUtf8(char[] chars, int count, byte[] buffer, int offset) {
        // The buffer must have room from offset for the encoded bytes of all count chars.
        encoder.encode(chars, count, buffer, offset);
    }

    @Override
    public ByteStringHelper flatten() {
        return this;
    }
}
