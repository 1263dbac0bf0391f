/*
 * Two string constants, "1" and "2"; interface fields are implicitly public static final.
 */
package unnamed;

public interface PermissionFlags {
    String secondValue = "2";
    String firstValue = "1";
}
