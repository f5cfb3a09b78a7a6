/*
 * A Deferred coroutine whose await, getCompleted and onAwait delegate to AbstractCoroutine
 * internals and cast the untyped result to T.
 */
package unnamed

private open class DeferredImpl<T>(
    context: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<T>(context, true, active), Deferred<T> {

    override public val onAwait: SelectClause1<T>
        get() = onAwaitInternal as SelectClause1<T>

    override public suspend fun await(): T {
        return awaitInternal() as T
    }

    override public fun getCompleted(): T {
        return getCompletedInternal() as T
    }
}
