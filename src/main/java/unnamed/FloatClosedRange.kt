/*
 * Float closed range whose equality and hashing treat every empty range as the same value.
 */
package unnamed

/**
 * A closed range of values of type [Float].
 */
private class FloatClosedRange(
    override val start: Float,
    override val endInclusive: Float
) : ClosedFloatingPointRange<Float> {

    override operator fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * The negated comparison also makes the range empty when a bound is NaN.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    /**
     * Any two empty ranges are equal whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatClosedRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Returns −1 for every empty range, so the hash stays consistent with equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "$start..$endInclusive"
}
