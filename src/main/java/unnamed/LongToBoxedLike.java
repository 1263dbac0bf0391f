package unnamed;

/**
 * Turns a long into an int, or null when there is none.
 */
public interface LongToBoxedLike {
    /**
     * Boxed result so that null can mean there is no int.
     */
    Integer applyAsInt(long value);
}
