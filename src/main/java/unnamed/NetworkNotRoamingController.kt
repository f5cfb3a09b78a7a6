/*
 * Work constraint controller for non-roaming network needs. It applies to specs whose required
 * network type is NOT_ROAMING. Those specs count as constrained while the network is disconnected
 * or roaming.
 */
package unnamed

class RoamingConstraintController(tracker: ConstraintStateTracker<NetworkStatus>) :
    BaseConstraintController<NetworkStatus>(tracker) {
    override val constraintId: Int = 7

    public override fun hasConstraint(workSpec: WorkSpecification): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkRequirement.NOT_ROAMING
    }

    public override fun isConstrained(value: NetworkStatus): Boolean {
        return !value.isConnected || !value.isNotRoaming
    }

    companion object {
        private val TAG: String = WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
