/*
 * Lock wrapper whose lock() polls the inner lock in 50 ms tryLock attempts. It runs the
 * cancellation check between failed attempts, and hands an interruption to the handler instead of
 * throwing it.
 */
package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class InterruptibleLock(lock: Lock, private val checkCancelled: Runnable, private val interruptedExceptionHandler: (InterruptedException) -> Unit) : LockWrapper(lock) {
    constructor(checkCancelled: Runnable, interruptedExceptionHandler: (InterruptedException) -> Unit) : this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                // If this check throws, lock() exits without holding the lock.
                checkCancelled.run()
            }
        } catch (ex: InterruptedException) {
            interruptedExceptionHandler(ex)
        }
    }
}
