/*
 * Wraps an iterator and lazily yields only the first element for each key, remembering every key
 * it has seen.
 */
package unnamed

internal class DistinctIterator<T, K>(private val source: Iterator<T>, private val keySelector: (T) -> K) : AbstractIterator<T>() {
    private val observed = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            val key = keySelector(next)

            if (observed.add(key)) {
                setNext(next)
                return
            }
        }
        done()
    }
}
