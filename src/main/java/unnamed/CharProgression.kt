/*
 * Iterates characters from start toward endInclusive by a signed step. The end is snapped to the
 * last character the step actually reaches.
 */
package unnamed

public open class CharProgression (
    start: Char,
    endInclusive: Char,
    step: Int
) : Iterable<Char> {
    init {
        if (step == 0)
            throw IllegalArgumentException("Step must be non-zero.")
        // Negating Int.MIN_VALUE overflows, so that step is rejected, just as zero is.
        if (step == Integer.MIN_VALUE)
            throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    public val start: Char = start
    // last char actually reached when stepping from start
    public val endInclusive: Char = ProgressionUtil.getProgressionLastElement(start.code, endInclusive.code, step).toChar()
    private val step: Int = step

    public companion object {}

    override public fun iterator(): CharIterator
        = CharRangeIterator(start, endInclusive, step)
}
