package unnamed

import android.util.Log

/**
 * Formats a line as its LogConfig asks (thread name, caller frames, throwable) and hands it to the
 * config's printer, or to Log.println when the config has none. Subclasses decide in isLoggable
 * which lines are printed at all.
 */
abstract class BaseLogAdapter(val logConfig: LogConfig) {

    open fun isLoggable(priority: Int, tag: String?): Boolean = true

    fun log(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        // The level check comes first, so isLoggable is only asked about lines the config's level
        // lets through.
        if (!logConfig.passesLevel(priority) || !isLoggable(priority, tag)) return
        // e.g. config tag "App" and tag "Net" give "App-Net"; a null or empty tag gives just
        // "App".
        val fullTag = if (tag.isNullOrEmpty()) logConfig.tag else logConfig.tag + "-" + tag
        val text = StringBuilder()
        if (logConfig.threadInfo) {
            text.append("[").append(Thread.currentThread().name).append("] ")
        }
        text.append(message ?: "")
        if (logConfig.stackDepth > 0) {
            callerFrames(logConfig.stackDepth).forEach { text.append("\n\tat ").append(it) }
        }
        if (throwable != null) {
            text.append('\n').append(Log.getStackTraceString(throwable))
        }
        val printer = logConfig.logPrinter
        if (printer != null) {
            printer.log(priority, fullTag, text.toString())
        } else {
            Log.println(priority, fullTag, text.toString())
        }
    }

    /** The frames of the code that called LogUtil, skipping the logging classes themselves. */
    private fun callerFrames(depth: Int): List<StackTraceElement> {
        val own = setOf(BaseLogAdapter::class.java.name, LogUtil::class.java.name)
        // Drops frames up to the first logging class, then all logging frames, so the first kept
        // frame is the caller. With no logging class on the stack, the list is empty.
        return Throwable().stackTrace
            .dropWhile { it.className !in own }
            .dropWhile { it.className in own }
            .take(depth)
    }
}
