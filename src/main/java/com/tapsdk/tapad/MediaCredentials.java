/*
 * Holds a media id, key and version that update replaces together under the instance lock. sign
 * takes the same lock, so it does not run in the middle of an update. Each signature uses a fresh
 * HmacSHA256 Mac keyed with the key's UTF-8 bytes.
 */
package com.tapsdk.tapad;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** One part of the media key with the media id and version; signs request data with the key. */
public final class MediaCredentials {
    public long mediaId;
    public String key;
    public String version;

    public MediaCredentials(long mediaId, String key, String version) {
        update(mediaId, key, version);
    }

    public synchronized void update(long mediaId, String key, String version) {
        this.mediaId = mediaId;
        this.key = key;
        this.version = version;
    }

    /** Base64 of HMAC-SHA256 over data with this key; a failure to sign is an IOException of the request. */
    public synchronized String sign(String data) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            // NO_WRAP leaves out line breaks, so the 32-byte digest becomes one 44-character line.
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null key or a missing algorithm, reaches the caller as an
            // IOException wrapping the cause.
            throw new IOException(e);
        }
    }
}
