package unnamed

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock

/**
 * A Lock that forwards every call to the wrapped lock; subclasses change how it is taken.
 */
open class LockWrapper(protected val lock: Lock) : Lock {
    override fun lock() = lock.lock()

    override fun lockInterruptibly() = lock.lockInterruptibly()

    override fun tryLock(): Boolean = lock.tryLock()

    override fun tryLock(time: Long, unit: TimeUnit): Boolean = lock.tryLock(time, unit)

    override fun unlock() = lock.unlock()

    /**
     * The condition belongs to the wrapped lock, so await and signal act on that lock directly.
     */
    override fun newCondition(): Condition = lock.newCondition()
}
