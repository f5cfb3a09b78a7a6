/*
 * Lazily builds and caches one Component for the process, taking it from pendingFactory if set,
 * else from an application context implementing ValueProvider, else from ComponentFactory.
 */
package unnamed

import android.content.Context

object ComponentHolder2 {
    private var component: Component? = null
    private var pendingFactory: ValueProvider? = null

    @JvmStatic
    fun getComponent(context: Context): Component =
        component ?: resolveComponent(context)

    @Synchronized
    private fun resolveComponent(context: Context): Component {
        // Checked again under the lock because the unlocked fast path may race with another thread
        // that is building the component.
        component?.let { return it }
        val resolved = pendingFactory?.getRepository() ?: run {
            val appContext = context.applicationContext
            if (appContext is ValueProvider) appContext.getRepository() else ComponentFactory.create(context)
        }
        pendingFactory = null
        return resolved.also { component = it }
    }
}
