package unnamed

import kotlin.jvm.JvmField

import kotlinx.coroutines.CancellableContinuation

class OnUndeliveredReceive<E>(
    pollResult: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: (E) -> Unit
) : ReceiveElement<E>(pollResult, cont) {
    /**
     * After a successful resume the element is delivered and onUndeliveredElement is not called; a failed resume
     * calls nothing.
     */
    override fun tryResumeReceive(): Boolean =
        if (!super.tryResumeReceive()) false
        else true

    override fun callOnUndelivered() {
        // The handler runs with the continuation's context.
        onUndeliveredElement.callUndeliveredElement(element, cont.context)
    }
}
