package unnamed

/**
 * A handler in the context takes precedence over the global handler.
 */
internal fun handleCoroutineException(context: CoroutineScopeContext, e: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        context[ExceptionHandler.Key]?.let {
            it.handleException(context, e)
            // Returning here keeps the exception from also reaching the global handler.
            return
        }
    } catch (t: Throwable) {
        // If the handler itself throws, both exceptions go to the global handler together.
        val result: Throwable = mergeExceptions(e, t)
        CoroutineExceptions.handleGlobally(context, result)
        return
    }

    // If a handler is not present in the context, fallback to the global handler
    CoroutineExceptions.handleGlobally(context, e)
}

fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // When the handler rethrew the same exception, it is passed on as is and not wrapped.
    if (originalException === thrownException) return originalException
    val result: RuntimeException = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
    // The original exception is attached as suppressed, so its trace is kept next to the handler
    // failure.
    ThrowableUtils.addSuppressed(result, originalException)
    return result
}
