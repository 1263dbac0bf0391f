package unnamed

/**
 * How far a transfer has come: bytes done and the total (-1 when the server sent no length).
 */
class ProgressInfo(val currentByteCount: Long, val totalByteCount: Long) {

    /** Percent done, 0 to 100; 0 while the total is unknown. */
    fun progress(): Int {
        if (totalByteCount <= 0) return 0
        // Multiplying before dividing keeps the percent exact, e.g. 512 of 2048 bytes gives 25.
        // Overruns stay at 100.
        return (currentByteCount * 100 / totalByteCount).toInt().coerceIn(0, 100)
    }
}
