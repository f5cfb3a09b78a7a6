/*
 * Walks integers from first toward end by step and returns end as the final element. Each nextInt
 * call either advances by step or, on reaching end, clears nextExists. For example, first 1, end
 * 5, step 2 yields 1, 3 and 5.
 */
package unnamed

import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, private val end: Int, private val step: Int) : IntIterator() {
    private var nextExists = if (step > 0) first <= end else first >= end
    /**
     * On an empty range nextValue is set to end, so an early nextInt takes the end branch and
     * throws.
     */
    private var nextValue: Int = if (nextExists) first else end

    override fun hasNext(): Boolean = nextExists

    override fun nextInt(): Int {
        val result = nextValue
        // The last element is handed out once, then the iterator is exhausted.
        if (result == end) {
            if (!nextExists) throw NoSuchElementException()
            nextExists = false
        } else {
            nextValue += step
        }
        return result
    }
}
