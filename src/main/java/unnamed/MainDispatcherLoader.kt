/*
 * Builds the main coroutine dispatcher once, when this object is first initialized. It finds Step
 * factories through ServiceLoader and hands the chosen factory to DispatcherFactory. If no factory
 * is found or loading throws, it falls back to DispatcherFactory.createMissingDispatcher.
 */
package unnamed

import java.util.ServiceLoader

internal object MainDispatcherLoader {
    // The fast loader stays off; the system property is still read below.
    private val fastServiceLoader: Boolean = false

    init {
        SystemProps.getBoolean("kotlinx.coroutines.fast.service.loader", true)
    }

    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories = if (fastServiceLoader) {
                FastFactoryLoader.loadFactories()
            } else {
                ServiceLoader.load(Step::class.java, Step::class.java.classLoader).iterator().asSequence().toList()
            }
            // The factory with the highest getId wins. An empty list yields null here, so the
            // no-argument missing dispatcher is used.
            factories.maxByOrNull { it.getId() }?.let { DispatcherFactory.tryCreateDispatcher(it, factories) }
                ?: DispatcherFactory.createMissingDispatcher()
        } catch (e: Throwable) {
            DispatcherFactory.createMissingDispatcher(e)
        }
    }
}
