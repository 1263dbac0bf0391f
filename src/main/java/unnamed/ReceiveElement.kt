package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * An [element] waiting with the suspended continuation [cont] of its coroutine, which is woken
 * once by [tryResumeReceive].
 */
open class ReceiveElement<E>(
    @JvmField val element: E,
    @JvmField val cont: CancellableContinuation<Unit>
) {
    private val resumed = AtomicBoolean(false)

    /**
     * Wakes the waiting coroutine. False when it was woken before or is no longer active
     * (cancelled).
     */
    open fun tryResumeReceive(): Boolean {
        // isActive skips a cancelled continuation, and the compare-and-set lets resume run once
        // even across threads. A second resume would throw IllegalStateException.
        if (!cont.isActive || !resumed.compareAndSet(false, true)) return false
        cont.resume(Unit)
        return true
    }

    /** Called for an element that was not delivered; nothing to do here. */
    open fun callOnUndelivered() {
    }
}
