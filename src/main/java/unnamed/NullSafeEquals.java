/*
 * Null-safe equality: the same reference or two nulls give true; otherwise a.equals(b) decides.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class NullSafeEquals extends ObjectsSupport {
    public static boolean equal(@NullableDecl Object a, @NullableDecl Object b) {
        return a == b || a != null && a.equals(b);
    }
}
