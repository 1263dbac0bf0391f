/*
 * Contract-builder scope with an infix implies that yields a ConditionalEffect for a boolean
 * condition; using it requires the experimental contracts opt-in.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.contracts.ConditionalEffect
import kotlin.contracts.ContractBuilder
import kotlin.contracts.ExperimentalContracts

@SinceKotlin("1.3")
@ExperimentalContracts
@ContractsDsl
public interface ContractScope : ContractBuilder {
    @ContractsDsl
    @ExperimentalContracts
    infix fun implies(booleanExpression: Boolean): ConditionalEffect
}
