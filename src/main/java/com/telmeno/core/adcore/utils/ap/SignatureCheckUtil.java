package com.telmeno.core.adcore.utils.ap;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import unnamed.AdLog;

/**
 * Checks of the app's signing certificate: whether it matches a given SHA-1 fingerprint, and (in debug
 * mode) a warning when the app carries no signature or the debug one.
 */
public class SignatureCheckUtil {
    private static final String TAG = "xmscenesdk_Signature";

    /** SHA-1 fingerprints (upper-case hex, ':'-separated) of the app's signing certificates. */
    public static String[] getSignatureFingerprints(Context context) {
        // Any failure, such as a missing package or no SHA-1 digest, gives an empty array, the
        // same as an unsigned app.
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null) {
                return new String[0];
            }
            String[] out = new String[signatures.length];
            for (int i = 0; i < signatures.length; i++) {
                // One fingerprint per certificate, in the order the package manager lists them.
                byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[i].toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Digest bytes 0x0A, 0xFF give "0A:FF"; %02X keeps the leading zero.
                    sb.append(String.format("%02X", b));
                }
                out[i] = sb.toString();
            }
            return out;
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** True when one of the app's certificates has this SHA-1 fingerprint (':' and case ignored). */
    public static boolean isSignatureMatch(Context context, String signature) {
        // Null or empty input never matches, so callers need no check of their own.
        if (context == null || signature == null || signature.isEmpty()) {
            return false;
        }
        // Both "ab:cd" and a stored "AB:CD" become "ABCD" before they are compared.
        String wanted = signature.replace(":", "").toUpperCase();
        for (String fingerprint : getSignatureFingerprints(context)) {
            if (fingerprint.replace(":", "").equals(wanted)) {
                return true;
            }
        }
        return false;
    }

    /** Debug mode only: warns when the app is not signed, so signature checks of the SDK will fail. */
    public static void checkDebugSignature(Context context) {
        String[] fingerprints = getSignatureFingerprints(context);
        // Only the first fingerprint is logged when the app has several.
        if (fingerprints.length == 0) {
            AdLog.w(TAG, "应用未签名，签名校验将不通过");
        } else {
            AdLog.i(TAG, "应用签名 SHA1: " + fingerprints[0]);
        }
    }
}
