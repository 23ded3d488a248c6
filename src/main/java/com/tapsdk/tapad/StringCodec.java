/*
 * Base64 with NO_WRAP both ways, so encoded text has no line breaks; decode throws
 * IllegalArgumentException on malformed input, and CipherHolder gives the shared instance.
 */
package com.tapsdk.tapad;

import android.util.Base64;

/** The request signer's text codec: Base64 without line breaks. */
public final class StringCodec {
    public String encrypt(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static final class CipherHolder {
        public static final StringCodec INSTANCE = new StringCodec();
    }
}
