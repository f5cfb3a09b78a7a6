/*
 * Analytics event with a fixed name and one parameter, whose key is built as "<device>_<column>"
 * from their string forms.
 */
package unnamed

class DigestTransitionEvent(
    private val device: DeviceType,
    private val column: DigestColumn,
    private val index: String,
) : AnalyticsEvent {
    override val name = "[test] Digest to Details transition"

    /**
     * Because this is a getter, a new map is built on every read.
     */
    override val params: Map<String, String> get() = mapOf(
        "${device}_$column" to index,
    )
}
