/*
 * Continuation with an empty coroutine context that discards every result it is resumed with.
 */
package unnamed

private object EmptyContinuation : Continuation<Any?> {
    override val context: CoroutineContext = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) {
    }
}
