/*
 * Combines two sequences lazily, element by element, through transform, and stops as soon as
 * either one runs out. Each call to iterator() restarts both sources.
 */
package unnamed

class ZipSequence<T1, T2, V>(
    private val sequence1: Sequence<T1>,
    private val sequence2: Sequence<T2>,
    private val transform: (T1, T2) -> V
) : Sequence<V> {
    override fun iterator(): Iterator<V> = object : Iterator<V> {
        private val sourceIterator1 = sequence1.iterator()
        private val sourceIterator2 = sequence2.iterator()
        override fun hasNext() = sourceIterator1.hasNext() && sourceIterator2.hasNext()
        override fun next() = transform(sourceIterator1.next(), sourceIterator2.next())
    }
}
