/*
 * Supplies a coroutine dispatcher built on a handler for Android's main looper.
 */
package unnamed

import android.os.Looper

/** A Looper-based [MainDispatcherFactory] creating a dispatcher for the main looper */
class MainLooperDispatcherFactory : MainDispatcherFactory {
    /**
     * Throws IllegalStateException if no main looper exists, and ignores allFactories.
     */
    override fun createDispatcher(allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher =
        qg3(HandlerFactory.from(
            Looper.getMainLooper() ?: throw IllegalStateException("The main looper is not available"),
            true
        ))

    override fun getLoadPriority(): Int = Int.MAX_VALUE / 2

    override fun hintOnError(): String? = "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"
}
