/*
 * Records thread-context elements together with their saved values in two parallel arrays, then
 * restores them with the last one saved restored first.
 */
package unnamed

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class ContextElementStack internal constructor(@JvmField val context: CoroutineContext, capacity: Int) {
    private var size = 0
    private val values = arrayOfNulls<Any>(capacity)
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(capacity)

    /**
     * Both arrays share the index size. Saving more than capacity entries throws
     * ArrayIndexOutOfBoundsException.
     */
    fun save(element: ThreadContextElement<*>, value: Any?) {
        values[size] = value
        @Suppress("UNCHECKED_CAST")
        elements[size++] = element as ThreadContextElement<Any?>
    }

    /**
     * The loop visits every slot up to capacity, not just the first size slots, so save must have
     * filled each slot before restore is called.
     */
    fun restore(context: CoroutineContext) {
        // Restores in the reverse order of saving
        for (i in elements.indices.reversed()) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
