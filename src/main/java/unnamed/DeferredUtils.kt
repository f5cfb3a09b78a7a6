package unnamed

/**
 * Creates a [ValueSink] that is not completed yet, attached to the optional [parent].
 */
fun <T> createDeferred(parent: ParentJob? = null): ValueSink<T> {
    return ValueSinkImpl<T>(parent)
}

/**
 * Creates a [ValueSink] that is already completed with [value].
 */
fun <T> completed(value: T): ValueSink<T> {
    val next = ValueSinkImpl<T>(null)
    // Completed before it is returned, so callers never see it pending.
    next.handleValue(value)
    return next
}

/**
 * Completes [sink] with the success value of [result], or with its error if [result] is a failure.
 */
fun <T> completeWith(sink: ValueSink<T>, result: Result<T>): Boolean {
    val e = result.exceptionOrNull()
    return if (e == null) {
        // Failure is decided by exceptionOrNull, so a success holding null still completes with a
        // value.
        sink.handleValue(result.getOrNull() as T)
    } else {
        sink.handleError(e)
    }
}
