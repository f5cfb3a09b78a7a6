/*
 * Holds an optional Context and tells registered listeners whenever one is set. A listener added
 * while a context is already held is called at once with it.
 */
package unnamed

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {
    @Volatile
    private var context: Context? = null
    private val listeners = CopyOnWriteArraySet<ContextListener>()

    fun addListener(listener: ContextListener) {
        context?.let(listener::onContextAvailable)
        listeners.add(listener)
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAvailable(context) }
    }

    /**
     * Listeners are not notified here, and a later getContext returns null.
     */
    fun clearContext() {
        this.context = null
    }

    fun getContext(): Context? = context
}
