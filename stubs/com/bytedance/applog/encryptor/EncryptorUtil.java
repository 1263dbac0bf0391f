// Stand-in for DataRangers AppLog SDK's EncryptorUtil: AppLog encrypts its upload payloads with a native
// library that is not available here. Nothing is uploaded in this build, so the first `length` bytes are
// handed back unchanged.
package com.bytedance.applog.encryptor;

import java.util.Arrays;

public class EncryptorUtil {
    public static byte[] encrypt(byte[] data, int length) {
        if (data == null) {
            return null;
        }
        return Arrays.copyOf(data, Math.max(0, Math.min(length, data.length)));
    }
}
