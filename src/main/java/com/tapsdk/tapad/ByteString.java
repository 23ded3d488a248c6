package com.tapsdk.tapad;

import java.nio.charset.StandardCharsets;

/**
 * An immutable run of bytes.
 */
public abstract class ByteString {

    // The bytes as one flat array range.
    public abstract ByteStringHelper flatten();

    public String toUtf8String() {
        ByteStringHelper flat = flatten();
        return new String(flat.data, flat.offset, flat.length, StandardCharsets.UTF_8);
    }
}
