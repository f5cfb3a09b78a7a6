/*
 * Walks a tree depth-first in pre-order. next passes each element to mapper, and a non-empty child
 * iterator is drained before the remaining siblings.
 */
package unnamed

class FlatteningIterator<T>(
    iterator: Iterator<T>,
    private val mapper: (T) -> Iterator<T>?
) : Iterator<T> {

    private val stack = mutableListOf<Iterator<T>>()
    private var current = iterator

    // Descends into the children of [item], or climbs back up past exhausted iterators.
    private fun advance(item: T) {
        val iterator = mapper(item)
        if (iterator != null && iterator.hasNext()) {
            // The parent iterator is saved so the walk resumes there after the children.
            stack.add(current)
            current = iterator
        } else {
            // Pops exhausted levels so that hasNext only needs to check current.
            while (!current.hasNext() && stack.isNotEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
    }

    override fun hasNext(): Boolean {
        return current.hasNext()
    }

    override fun next(): T {
        val n = current.next()
        advance(n)
        return n
    }
}
