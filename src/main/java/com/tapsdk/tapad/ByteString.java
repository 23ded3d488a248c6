/*
 * Base for byte strings that can be reduced to a single array range. toUtf8String flattens first
 * and then decodes that range.
 */
package com.tapsdk.tapad;

import java.nio.charset.Charset;

/**
 * An immutable run of bytes.
 */
public abstract class ByteString {

    // The bytes as one flat array range.
    public abstract ByteStringHelper flatten();

    // Decoded as CESU-8, the form the writer gives: each half of a surrogate pair in 3 bytes.
    public String toUtf8String() {
        ByteStringHelper flat = flatten();
        return new String(flat.data, flat.offset, flat.length, Charset.forName("CESU-8"));
    }
}
