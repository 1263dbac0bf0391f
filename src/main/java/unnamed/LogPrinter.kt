package unnamed

/**
 * Last step of the LogUtil stack: writes one finished line. The adapter has already decided that
 * the line is loggable and has formatted the message.
 */
interface LogPrinter {
    /**
     * tag may be null when the caller gave none; message is declared non-null.
     */
    fun log(priority: Int, tag: String?, message: String)
}
