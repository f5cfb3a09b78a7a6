/*
 * Pairs a Throwable with a coroutine context and forwards every context operation to the wrapped
 * context. The results of plus and minusKey are plain contexts that no longer carry the exception.
 */
package unnamed

class ErrorContext(@JvmField val exception: Throwable, private val context: CoroutineScopeContext) : CoroutineScopeContext {

    override fun <R> fold(initial: R, operation: (R, CoroutineScopeContext.Element) -> R): R = context.fold(initial, operation)

    override fun <E : CoroutineScopeContext.Element> get(key: CoroutineScopeContext.Key<E>): E? = context[key]

    override fun minusKey(key: CoroutineScopeContext.Key<*>): CoroutineScopeContext = context.minusKey(key)

    override fun plus(context: CoroutineScopeContext): CoroutineScopeContext = this.context + context
}
