/*
 * Passes an upstream value on only when its key differs, under keyComparator, from the key of the
 * last emitted value, so the first value always passes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DistinctFlow<T>(
    private val upstream: Flow<T>,
    @JvmField val keySelector: (T) -> Any?,
    @JvmField val keyComparator: (Any?, Any?) -> Boolean
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // NULL marks that no key has been seen yet
        var previousKey: Any? = NULL
        upstream.collect { value ->
            val key = keySelector(value)

            if (previousKey === NULL || !keyComparator(previousKey, key)) {
                // The key is updated only on emit, so each new key is compared against the last
                // emitted one and not the last one seen.
                previousKey = key
                collector.emit(value)
            }
        }
    }
}
