/*
 * Applies to work that requires a connected network, and reports a violation unless the tracked
 * network state is both connected and validated.
 */
package unnamed

class NetworkConnectedController(
    tracker: ConstraintTracker<NetworkState>
) : ConstraintController<NetworkState>(tracker) {

    override val limit: Int = 7

    override fun matchesWorkSpec(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun isViolatedBy(value: NetworkState): Boolean {
        return !value.isConnected || !value.isValidated
    }
}
