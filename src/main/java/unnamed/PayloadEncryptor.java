/*
 * Passes the whole byte array, with its full length, to EncryptorUtil.encrypt; a null array throws
 * NullPointerException.
 */
package unnamed;

import com.bytedance.applog.encryptor.EncryptorUtil;

public class PayloadEncryptor {

  public static byte[] encrypt(byte[] bytes) {
    return EncryptorUtil.encrypt(bytes, bytes.length);
  }
}
