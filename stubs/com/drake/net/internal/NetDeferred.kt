// Stand-in for drake Net 3.x's NetDeferred: the Deferred a request returns; await() yields the converted body.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred {
    override suspend fun await(): M = deferred.await()
}
