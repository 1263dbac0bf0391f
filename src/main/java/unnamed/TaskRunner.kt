package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs work on the main thread (post, postDelayed, runInUiThread) or on a shared pool of
 * background threads (run, runAsync, execute).
 */
object TaskRunner {

    /**
     * Created on first use.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val threadCount = AtomicInteger()
    /**
     * Cached pool: threads are made as needed and reused. They are daemons, so they never keep the
     * process's JVM alive.
     */
    private val background: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "TaskRunner-" + threadCount.incrementAndGet()).apply { isDaemon = true }
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    /** Runs at once when already on the main thread, else posts to it. */
    @JvmStatic
    fun runInUiThread(runnable: Runnable) {
        // Runs inline on the main thread, so it can run ahead of runnables already posted.
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run() else mainHandler.post(runnable)
    }

    @JvmStatic
    fun run(runnable: Runnable) {
        // run, runAsync and execute all behave the same.
        background.execute(runnable)
    }

    @JvmStatic
    fun runAsync(runnable: Runnable) {
        background.execute(runnable)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        background.execute(runnable)
    }
}
