package unnamed

/**
 * Tracks unacknowledged payload.
 */
class WindowCounter internal constructor(
    val streamId: Int,
) {
    /**
     * Both counters only grow, and acknowledged never exceeds total after a successful update.
     */
    private var total: Long = 0L
    private var acknowledged: Long = 0L

    /**
     * Returns the amount that has been counted but not yet acknowledged.
     */
    @get:Synchronized
    val unacknowledged: Long
        get() = total - acknowledged

    /**
     * Updates the counter with the amounts sent and acknowledged.
     *
     * @param sent The amount sent.
     * @param acked The amount acknowledged.
     */
    @Synchronized
    fun update(sent: Long = 0L, acked: Long = 0L) {
        // Negative amounts throw IllegalStateException before either counter changes.
        check(sent >= 0L)
        check(acked >= 0L)
        total += sent
        acknowledged += acked
        // If this fails, both counters already include the new amounts. Example: sent=100 then
        // acked=40 leaves unacknowledged at 60.
        check(acknowledged <= total)
    }

    /**
     * Returns a string representation of the [WindowCounter].
     */
    override fun toString(): String {
        return "WindowCounter(streamId=$streamId, total=$total, acknowledged=$acknowledged, unacknowledged=$unacknowledged)"
    }
}
