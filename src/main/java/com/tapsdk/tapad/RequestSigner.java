/*
 * Holds a fixed timestamp and secret for building request tokens and reading responses. Each token
 * method joins three parts with dots: the timestamp, the StringCodec output for the bytes of
 * "1.1", and a SignatureUtils signature. The joined string goes through StringCodec once more, and
 * the methods differ only in what is signed. decrypt reverses the outer decoding, keeps the part
 * after the last dot, and AES-decrypts it with the secret.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.group.entities.MediaConfigRequest;
import com.tapsdk.tapad.group.entities.SdkEventsRequest;
import com.tapsdk.tapad.group.entities.SdkFillRequest;
import com.tapsdk.tapad.group.entities.SpaceConfigRequest;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds signed request tokens of the form "timestamp.version.signature" and decrypts responses
 * with AES/CBC keyed by the shared secret.
 */
public final class RequestSigner {
    /**
     * Set once at construction, so every token made by one instance carries the same timestamp.
     */
    public final long timestamp;
    public final String secret;

    public RequestSigner(long timestamp, String secret) {
        this.timestamp = timestamp;
        this.secret = secret;
    }

    public String sign(String signStr) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Unlike the request methods, this signs a string and passes it to buildSignature before
        // the secret rather than after.
        return StringCodec.CipherHolder.INSTANCE.encrypt((timestamp + "." + StringCodec.CipherHolder.INSTANCE.encrypt("1.1".getBytes()) + "." + SignatureUtils.buildSignature(signStr, secret)).getBytes());

    }

    public byte[] decrypt(String base64) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        StringCodec codec = StringCodec.CipherHolder.INSTANCE;
        // If the decoded text has no dot, lastIndexOf gives -1 and the whole text is treated as
        // the ciphertext.
        byte[] data = codec.decode(base64);
        String xString = new String(data, StandardCharsets.UTF_8);
        String encodedString = xString.substring(xString.lastIndexOf('.') + 1);
        // The secret's bytes, in the platform default charset, are the AES key, so their length
        // must be 16, 24 or 32; any other length makes init throw InvalidKeyException.
        SecretKeySpec key = new SecretKeySpec(secret.getBytes(), "AES");

        // The IV is the first 16 bytes of the same secret, matching the 16-byte block size that
        // CBC requires.
        byte[] iv = Arrays.copyOfRange(secret.getBytes(), 0, 16);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        // The last segment is decoded by the codec before decryption; a wrong key or altered data
        // usually surfaces as BadPaddingException from the padding check.
        return cipher.doFinal(codec.decode(encodedString));
    }

    public String encryptFillRequest(SdkFillRequest sdkFillRequest) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Same token layout as sign, but the signature covers the request's serialized bytes from
        // toByteArray.
        return StringCodec.CipherHolder.INSTANCE.encrypt((timestamp + "." + StringCodec.CipherHolder.INSTANCE.encrypt("1.1".getBytes()) + "." + SignatureUtils.buildSignature(secret, sdkFillRequest.toByteArray())).getBytes());
    }

    public String encryptEventsRequest(SdkEventsRequest eventsRequest) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return StringCodec.CipherHolder.INSTANCE.encrypt((timestamp + "." + StringCodec.CipherHolder.INSTANCE.encrypt("1.1".getBytes()) + "." + SignatureUtils.buildSignature(secret, eventsRequest.toByteArray())).getBytes());
    }

    public String encryptMediaRequest(MediaConfigRequest request) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return StringCodec.CipherHolder.INSTANCE.encrypt((timestamp + "." + StringCodec.CipherHolder.INSTANCE.encrypt("1.1".getBytes()) + "." + SignatureUtils.buildSignature(secret, request.toByteArray())).getBytes());
    }

    public String encryptSpaceRequest(SpaceConfigRequest spaceRequest) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return StringCodec.CipherHolder.INSTANCE.encrypt((timestamp + "." + StringCodec.CipherHolder.INSTANCE.encrypt("1.1".getBytes()) + "." + SignatureUtils.buildSignature(secret, spaceRequest.toByteArray())).getBytes());
    }
}
