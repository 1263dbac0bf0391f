/*
 * Singleton DigestUpdatable whose updateDigest adds no bytes, so a digest fed through it stays
 * unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Returns a signature with fixed no data.
 */
public final class EmptySignature implements DigestUpdatable {

    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
