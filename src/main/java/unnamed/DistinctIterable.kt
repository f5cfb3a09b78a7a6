/*
 * Lazily wraps a ye6 source; each iterator() call builds an ei1 from a fresh source iterator and
 * the key selector.
 */
package unnamed

internal class DistinctIterable<T, K>(source: ye6<T>, keySelector: kotlin.jvm.functions.Function1<T, K>) : ye6<T> {

    private val source: ye6<T> = source
    private val keySelector: kotlin.jvm.functions.Function1<T, K> = keySelector

    override fun iterator(): Iterator<T> {
        return ei1(source.iterator(), keySelector)
    }
}
