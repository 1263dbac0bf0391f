/*
 * Top-level coroutine probe hooks that each forward their continuation straight to
 * DebugProbesImpl; probeCoroutineCreated returns whatever continuation DebugProbesImpl gives back.
 */
package unnamed

import kotlin.coroutines.Continuation

public fun probeCoroutineResumed(completion: Continuation<*>) = DebugProbesImpl.probeCoroutineResumed(completion)

public fun probeCoroutineSuspended(completion: Continuation<*>) = DebugProbesImpl.probeCoroutineSuspended(completion)

public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = DebugProbesImpl.probeCoroutineCreated(completion)
