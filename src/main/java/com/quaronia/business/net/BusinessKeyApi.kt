package com.quaronia.business.net

import com.quaronia.business.net.bean.VolcTempKeyBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Fetches the Volcengine temporary key from the own backend (volcano/getAth). With isNeedCache the last key is
 * reused; with runInQueue concurrent requests fetch one after another.
 */
internal class BusinessKeyApi {

    class Options {
        var isNeedCache: Boolean = false
        var runInQueue: Boolean = false
    }

    fun request(block: Options.() -> Unit): Deferred<VolcTempKeyBean> {
        val options = Options().apply(block)
        // A new scope per call with a SupervisorJob, not tied to any caller; a failure reaches the
        // caller through await.
        return CoroutineScope(Dispatchers.IO + SupervisorJob()).async {
            if (options.runInQueue) queue.withLock { fetch(options) } else fetch(options)
        }
    }

    private suspend fun CoroutineScope.fetch(options: Options): VolcTempKeyBean {
        // Every fetch overwrites cached, even without isNeedCache, so a later cached request gets
        // the newest key.
        if (options.isNeedCache) cached?.let { return it }
        return fetchBusinessKey().also { cached = it }
    }

    companion object {
        /**
         * In the companion, so the queue and cached key are shared by all instances.
         */
        private val queue = Mutex()

        @Volatile
        private var cached: VolcTempKeyBean? = null
    }
}
