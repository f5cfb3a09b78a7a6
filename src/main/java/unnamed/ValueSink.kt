package unnamed

/**
 * Receiver that can be handed either a value or an error.
 *
 * @param T value type
 */
interface ValueSink<T> : ValueSource<T> {
    /**
     * Hands a value to the sink.
     *
     * @param value the value
     */
    fun handleValue(value: T): Boolean

    /**
     * Hands an error to the sink.
     *
     * @param error the error
     */
    fun handleError(error: Throwable): Boolean
}
