/*
 * Adds two lazy flow operators, each wrapping the downstream collector and collecting the upstream
 * flow into that wrapper, so nothing runs until collection starts.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T : Any> Flow<T?>.filterNotNull(): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@filterNotNull.collect(FilterNotNullCollector(collector))
    }
}

fun <T> Flow<T>.onEach(action: suspend (T) -> Unit) = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        this@onEach.collect(OnEachCollector(collector, action))
    }
}

class OnEachCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (T) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The action runs before the downstream emit, so it sees each value first, and a throw
        // from it stops delivery of that value.
        action.invoke(value)
        collector.emit(value)
    }
}

class FilterNotNullCollector<T : Any>(private val collector: FlowCollector<T>) : FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        // Nulls are dropped silently; other values pass through unchanged.
        if (value != null) {
            collector.emit(value)
        }
    }
}
