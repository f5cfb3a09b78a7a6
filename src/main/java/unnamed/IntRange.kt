/*
 * An inclusive Int range that exposes its ends as lower and upper, where any empty range equals
 * any other.
 */
package unnamed

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), Range<Int>
{
    override val lower: Int
        get() = this.first

    override val upper: Int
        get() = this.last

    override fun equals(other: Any?): Boolean {
        if (other is IntRange)
            // Ends are ignored when both ranges are empty, so 5..1 equals 1..0, which agrees with
            // both hashing to -1.
            return isEmpty() && other.isEmpty() || first == other.first && last == other.last
        return false
    }

    override fun hashCode(): Int {
        if (isEmpty()) return -1
        return 31 * first + last
    }

    /**
     * A range is empty when its start passes its end, e.g. 1..0.
     */
    override fun isEmpty(): Boolean =  this.first > this.last
    operator fun contains(value: Int): Boolean = value in first..last
    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY = IntRange(1, 0)
    }
}
