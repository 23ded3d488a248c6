/*
 * Computes HMAC-SHA256 with a fresh Mac per call and hex-encodes the 32-byte result into 64
 * lower-case characters.
 */
package com.tapsdk.tapad;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** HMAC-SHA256 signatures, as lower-case hex, keyed by the media key. */
public final class SignatureUtils {
    /**
     * Mind the argument order: this overload takes content first, the byte overload takes secret
     * first.
     */
    public static String buildSignature(String content, String secret) throws NoSuchAlgorithmException, InvalidKeyException {
        return buildSignature(secret, content.getBytes(StandardCharsets.UTF_8));
    }

    public static String buildSignature(String secret, byte[] content) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(content)) {
            // %02x on a byte gives its unsigned value, so byte -1 becomes "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
