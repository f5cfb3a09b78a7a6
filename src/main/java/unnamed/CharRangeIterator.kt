/*
 * Steps through Char codes from first by step, keeping the end as an Int code so the last value
 * can be detected.
 */
package unnamed

/** An iterator over a progression of values of type `Char`. */
class CharRangeIterator(first: Char, last: Char, private val step: Int) : CharIterator() {
    private val last = last.code
    private var hasNext: Boolean = if (step > 0) first <= last else first >= last
    /**
     * For an empty range, next starts at last, so the first nextChar call takes the last branch
     * and throws.
     */
    private var next = if (hasNext) first.code else last.code

    override fun hasNext(): Boolean = hasNext

    override fun nextChar(): Char {
        val value = next
        // Reaching last yields it once and clears hasNext. For example, 'a' to 'e' by 2 yields a,
        // c, e.
        if (value == last) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
