package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

/** A flow of any element type, as wrapFlow() takes and gives it. */
typealias FlowType = Flow<Any?>

/**
 * Wraps [flow] so that its collector checks for cancellation at each emission when [cancellable]
 * is true (the default); with false the flow is returned as it is.
 */
fun transformFlow(flow: FlowType, cancellable: Boolean = true): FlowType =
    if (cancellable) flow.cancellable() else flow
