package unnamed

fun FlowType.wrapFlow(): FlowType {
    return wrapFlowInternal()
}

private fun FlowType.wrapFlowInternal(): FlowType {
    // relies on the default value of the optional flag
    return transformFlow(this)
}
