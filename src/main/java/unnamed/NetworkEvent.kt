/*
 * Analytics event with a fixed name; its only parameter is the network.
 */
package unnamed

class NetworkEvent(private val network: String) : AnalyticsEvent {

    override val name: String = "Application network"

    override val params: Map<String, String>
        get() = mapOf("network" to network)
}
