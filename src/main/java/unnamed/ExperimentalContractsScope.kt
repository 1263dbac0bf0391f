/*
 * Marker interface for contract DSL scopes, requiring opt-in to experimental contracts.
 */
package unnamed

import kotlin.contracts.ExperimentalContracts

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
interface ExperimentalContractsScope : ContractElement
