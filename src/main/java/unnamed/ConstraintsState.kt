/*
 * Result of a constraint check: met, or not met with an integer reason.
 */
package unnamed

sealed class ConstraintsState {
    object ConstraintsMet : ConstraintsState()
    data class ConstraintsNotMet(val reason: Int) : ConstraintsState()
}
