package unnamed

/**
 * Marker for an element of the contracts DSL.
 */
interface ContractElement
