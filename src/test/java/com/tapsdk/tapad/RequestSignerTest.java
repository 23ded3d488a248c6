/*
 * Verifies RequestSigner by recomputing its output with the JDK. A token is Base64 text of three
 * parts: the timestamp, a Base64 middle segment, and a hex HMAC-SHA256 of the signed bytes keyed
 * by the secret. decrypt is checked against AES/CBC using the same secret. The signer gets a fixed
 * timestamp so the first part is predictable.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;

import com.tapsdk.tapad.group.entities.SpaceConfigRequest;
import com.tapsdk.tapad.protobuf.GeneratedMessageLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class RequestSignerTest {
    private static final String KEY = "0123456789abcdef";
    private final RequestSigner signer = new RequestSigner(1700000000000L, KEY);

    /** Checks a token "timestamp.base64(1.1).hmac" (itself Base64) against HMAC-SHA256 of content. */
    private static void assertToken(String token, byte[] content) throws Exception {
        // The decoded token has three dot-separated fields. split takes a regex, so the dot must
        // be escaped.
        String[] parts = new String(Base64.getDecoder().decode(token)).split("\\.");
        assertEquals("1700000000000", parts[0]);
        assertEquals("1.1", new String(Base64.getDecoder().decode(parts[1])));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY.getBytes(), "HmacSHA256"));
        // Each byte is written as two lower-case hex digits, and %02x keeps leading zeros: 0x0a
        // becomes "0a", not "a".
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(content)) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), parts[2]);
    }

    /** The URL token and the request tokens sign what is sent. */
    @Test
    public void signAndEncryptRequests() throws Exception {
        assertToken(signer.sign("http://host/path"), "http://host/path".getBytes());
        GeneratedMessageLite.Builder<SpaceConfigRequest> builder = SpaceConfigRequest.newBuilder();
        // copyOnWrite gives the builder its own instance before setMediaId writes into
        // builder.instance.
        builder.copyOnWrite();
        SpaceConfigRequest.setMediaId(builder.instance, 7);
        SpaceConfigRequest request = builder.build();
        // The request token must cover exactly request.toByteArray(), which are the bytes sent.
        assertToken(signer.encryptSpaceRequest(request), request.toByteArray());
    }

    @Test
    public void decryptReversesAesCbcKeyedByTheSecret() throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the first 16 bytes of the key bytes, and this key is exactly 16 bytes long.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(Arrays.copyOf(KEY.getBytes(), 16)));
        String payload = Base64.getEncoder().encodeToString(cipher.doFinal("hello".getBytes()));
        // The body copies the token layout: timestamp, middle segment, then the Base64 ciphertext,
        // with the whole string Base64-encoded again. decrypt must pick out the third field and
        // reverse the cipher.
        String body = Base64.getEncoder().encodeToString(("1700000000000.MS4x." + payload).getBytes());
        assertEquals("hello", new String(signer.decrypt(body)));
    }
}
