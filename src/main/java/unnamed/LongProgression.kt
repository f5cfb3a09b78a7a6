/*
 * Iterable run of longs from first toward endInclusive by a non-zero step, with last snapped to
 * the final reachable element.
 */
package unnamed

open class LongProgression(val first: Long, endInclusive: Long, private val step: Long) : Iterable<Long> {

    /**
     * Runs before last is computed, so a bad step throws first.
     */
    init {
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")
    }

    val last: Long = getProgressionLastElement(first, endInclusive, step)

    override fun iterator(): LongIterator = LongProgressionIterator(first, last, step)

    companion object
}
