/*
 * Produces a signature string from a method name and body bytes.
 */
package unnamed;

public interface Signer {
  String sign(String method, byte[] body);
}
