package unnamed

class DigestTransitionEvent(
    private val device: DeviceType,
    private val column: DigestColumn,
    private val index: String,
) : AnalyticsEvent {
    override val label = "[test] Digest to Details transition"

    /**
     * One entry whose key joins device and column with an underscore.
     */
    override fun toMap(): Map<String, String> = mapOf(
        "${device}_$column" to index,
    )
}
