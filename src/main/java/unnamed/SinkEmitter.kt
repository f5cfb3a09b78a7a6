/*
 * Forwards each emitted value to the downstream channel's send call.
 */
package unnamed

class SinkEmitter<T>(private val downstream: MessageChannel<in T>): m13<T> {
    override suspend fun emit(value: T) {
        downstream.send(value)
    }
}
