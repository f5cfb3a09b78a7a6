/*
 * An analytics event named "Push token" whose only parameter is the device id.
 */
package unnamed

/**
 * Reports the device's push subscription id at each start.
 */
class PushTokenEvent(deviceId: String) : AnalyticsEvent {
    override val name: String = "Push token"
    override val params: Map<String, String> = mapOf("Device" to deviceId)
}
