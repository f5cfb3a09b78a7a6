package unnamed

/**
 * Range of comparable values.
 */
interface ComparableRange<T : Comparable<T>> : Range<T> {

    /**
     * Checks whether the specified [value] belongs to this range.
     */
    operator fun contains(value: T): Boolean
}
