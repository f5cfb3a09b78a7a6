/*
 * Constraint controller with id 9 for work that requires device idle; matchesValue inverts the
 * tracked boolean, so it matches false.
 */
package unnamed

class NegatedConstraintController(tracker: ConstraintTracker) :
    ConstraintController<Boolean>(tracker) {
    override val id: Int = 9

    override fun isConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresDeviceIdle()
    }

    override fun matchesValue(value: Boolean): Boolean {
        return !value
    }
}
