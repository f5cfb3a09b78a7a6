package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Base class for coroutine context elements that are identified by a fixed [key].
 */
abstract class ContextElement(
    override val key: CoroutineContext.Key<*>,
) : CoroutineContext.Element
