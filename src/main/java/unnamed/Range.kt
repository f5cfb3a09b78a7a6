package unnamed

/**
 * A range is an interval between two [Comparable]s.
 */
public interface Range<out T : Comparable<@UnsafeVariance T>> {
    /**
     * The lower bound of the range.
     */
    public val lower: T

    /**
     * The upper bound of the range.
     */
    public val upper: T
}
