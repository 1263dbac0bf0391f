/*
 * Adds an encrypted access key and an HMAC-SHA1 signature to a JSON request body. addSignature
 * fetches the key pair from the IModuleSceneAdService looked up through ServiceManager. It
 * encrypts and caches the access key once that key is non-empty, then signs a fixed string built
 * from prdId, deviceId and timestamp. Both results are written into the caller's own JSONObject,
 * and nothing is added unless both are present. Each method wraps its body in a timing block that
 * prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.encode.AESUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestSigner {
    private static final String ACCESS_KEY_PARAM = "accessKey";
    private static final String SIGN_PARAM = "akSign";
    private static final String UTF8_CHARSET = "UTF-8";
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * Volatile so a value written under the class lock is visible to threads that read it without
     * locking. It stays null while the access key is empty or encryption fails, so those cases are
     * retried on the next call.
     */
    private static volatile String cachedAccessKey = null;

    /**
     * Field order is fixed. Missing fields become "" or 0 through the opt getters. For example,
     * prdId 7, deviceId abc and timestamp 1000 give "prdId=7&deviceId=abc&timestamp=1000".
     */
    private static String buildSignString(JSONObject params) {
        long time = System.currentTimeMillis();
        try {
            String prdId = params.optString("prdId");
            String deviceId = params.optString("deviceId");
            long timestamp = params.optLong("timestamp");
            // When deviceId is absent, the encrypted signatureD field is decrypted and used
            // instead; if decryption throws, the still-encrypted value goes into the sign string.
            if (TextUtils.isEmpty(deviceId) && params.has("signatureD")) {
                deviceId = params.optString("signatureD");
                try {
                    deviceId = AESUtils.decrypt(deviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //组装排序参数
            return "prdId=" + prdId +
                    "&deviceId=" + deviceId +
                    "&timestamp=" + timestamp;
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    /**
     * Mutates params in place and reports no failure; if either the access key or the signature is
     * missing, params gets neither field.
     */
    public static void addSignature(JSONObject params) {
        long time = System.currentTimeMillis();
        try {
            String accessKey = getEncryptedAccessKey();
            String akSign = computeSign(params);
            if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(akSign)) {
                try {
                    params.put(ACCESS_KEY_PARAM, accessKey);
                    params.put(SIGN_PARAM, akSign);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    private static String getSecretKey() {
        long time = System.currentTimeMillis();
        try {
            IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
            return sceneAdService.getSk();
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    private static String readAccessKey() {
        long time = System.currentTimeMillis();
        try {
            IModuleSceneAdService sceneAdService = ServiceManager.getService(IModuleSceneAdService.class);
            return sceneAdService.getAk();
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    /**
     * Encrypts the access key on first successful use; later calls return the cached ciphertext
     * without contacting the service.
     */
    private static String getEncryptedAccessKey() {
        long time = System.currentTimeMillis();
        try {
            if (cachedAccessKey == null) {
                synchronized (RequestSigner.class) {
                    String accessKey = readAccessKey();
                    try {
                        cachedAccessKey = !TextUtils.isEmpty(accessKey) ? AESUtils.encrypt(accessKey) : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return cachedAccessKey;
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    private static String computeSign(JSONObject params) {
        long time = System.currentTimeMillis();
        try {
            // An empty secret key yields null, which stops addSignature from adding either field.
            String secretKey = getSecretKey();
            if (TextUtils.isEmpty(secretKey)) {
                return null;
            }
            //计算sign sha1(prdId=&deviceId&timestamp=)
            String signString = buildSignString(params);
            String akSign = null;
            //sign
            try {
                akSign = hmacSha1Hex(secretKey, signString);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return akSign;
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }

    private static String hmacSha1Hex(String secretKey, String signString) throws Exception {
        long time = System.currentTimeMillis();
        try {
            //sk分别转化为byte[]
            byte[] secretKeyBytes = secretKey.getBytes(UTF8_CHARSET);
            // The secret key's UTF-8 bytes are used directly as the HMAC key.
            SecretKeySpec signingKey = new SecretKeySpec(secretKeyBytes, HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);

            byte[] rawHmac = mac.doFinal(signString.getBytes(UTF8_CHARSET));
            StringBuilder stringBuilder = new StringBuilder();

            for (byte b : rawHmac) {
                // OR-ing 256 forces a three-digit hex string, so substring(1, 3) keeps a leading
                // zero: byte 0x0A gives 10a and appends 0a. The 20-byte SHA-1 MAC therefore
                // becomes 40 upper-case hex characters.
                stringBuilder.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
            }

            return stringBuilder.toString().toUpperCase();
        } finally {
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed > 1698667472210L) {
                System.out.println(elapsed + "ms)");
            }
        }
    }
}
