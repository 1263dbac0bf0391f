package unnamed;

import java.security.MessageDigest;

/**
 * Something that adds its identifying bytes to a message digest (a cache-key signature).
 */
public interface DigestUpdatable {
    /**
     * Equal keys must add the same bytes in the same order, or their signatures differ.
     */
    void updateDigest(MessageDigest messageDigest);
}
