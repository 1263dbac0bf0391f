package com.telmeno.core.encode;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.SceneAdSdk;

/**
 * AES of the SDK's request fields (device ids, keys): AES/CBC/PKCS5 keyed with the SDK key the app configured
 * (SceneAdParams.sdkKey), Base64 without line breaks. Without a configured key nothing can be encrypted and the
 * methods throw, so callers send the field empty.
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static byte[][] keyAndIv() throws Exception {
        String sdkKey = SceneAdSdk.getSdkKey();
        if (TextUtils.isEmpty(sdkKey)) {
            throw new IllegalStateException("未配置 SDK key，无法加密");
        }
        // SHA-256 always yields 32 bytes, so the two halves below are always full 16-byte blocks.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(sdkKey.getBytes(StandardCharsets.UTF_8));
        // The first half is the AES-128 key and the second half the IV. Both follow from the SDK
        // key alone, so changing the SDK key makes earlier ciphertexts unreadable.
        return new byte[][]{Arrays.copyOfRange(digest, 0, 16), Arrays.copyOfRange(digest, 16, 32)};
    }

    public static String encrypt(String plain) throws Exception {
        byte[][] k = keyAndIv();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k[0], "AES"), new IvParameterSpec(k[1]));
        // A null plain text throws here, like a missing key.
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String encrypted) throws Exception {
        byte[][] k = keyAndIv();
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k[0], "AES"), new IvParameterSpec(k[1]));
        // Text that is not Base64, or that was encrypted under another SDK key, makes this throw.
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
