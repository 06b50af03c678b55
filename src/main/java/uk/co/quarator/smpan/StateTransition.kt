/*
 * Pairs a new state with its previous one; isTransition is true only when their runtime classes
 * differ.
 */
package uk.co.quarator.smpan

class StateTransition(val state: PlayerState, val previousState: PlayerState) {
    val isTransition: Boolean
        get() = previousState.javaClass != state.javaClass
}
