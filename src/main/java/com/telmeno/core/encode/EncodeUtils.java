package com.telmeno.core.encode;

import android.text.TextUtils;
import android.util.Base64;

import com.telmeno.core.base.services.IModuleSceneAdService;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ServiceManager;

/**
 * Encodings of the SDK's requests: the web form of an id (URL-safe Base64) and the request signatures
 * (HMAC-SHA256 with the SDK's secret key). Without a secret key the signature is empty.
 */
public class EncodeUtils {

    /** URL-safe Base64 of the text, for fields read by web pages. */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        // URL-safe Base64 writes '-' and '_' instead of '+' and '/', and keeps the '=' padding.
        // For example, "hi" gives "aGk=".
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The same web form as {@link #encode(String)}. */
    public static String encryptForWeb(String text) {
        return encode(text);
    }

    /** Signature of a request object: its keys sorted, "k=v" joined with '&'. */
    public static String sign(JSONObject data) {
        List<String> keys = new ArrayList<>();
        Iterator<String> it = data.keys();
        while (it.hasNext()) {
            keys.add(it.next());
        }
        // Keys are sorted so the signature does not depend on insertion order. The order is
        // case-sensitive String order, so "B" sorts before "a".
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // The signature field is left out, so an object that already carries its signature
            // signs to the same value.
            if ("signature".equals(key)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // For example, {"b":2,"a":"x"} gives "a=x&b=2". A JSON null appears as "null", and
            // nested objects appear as their JSON text.
            sb.append(key).append('=').append(data.opt(key));
        }
        return hmac(sb.toString());
    }

    /** Signature of a request body as sent. */
    public static String signRequestBody(String jsonData) {
        return hmac(jsonData);
    }

    private static String hmac(String text) {
        IModuleSceneAdService service = ServiceManager.getService(IModuleSceneAdService.class);
        String sk = service == null ? null : service.getSk();
        // With no service or no secret key, the signature is empty and the request goes out
        // unsigned.
        if (TextUtils.isEmpty(sk)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(sk.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : out) {
                // Each byte becomes two lowercase hex digits, so 32 bytes give 64 characters. A
                // negative byte prints as its unsigned value, so -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure gives the same empty signature as a missing key.
            return "";
        }
    }
}
