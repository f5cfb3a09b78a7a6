/*
 * Computes a value on first access and caches it for later reads, using the AppUtils object as the
 * not-yet-computed marker.
 */
package unnamed

import java.io.Serializable

internal class LazyImpl<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    // AppUtils marks a value that has not been computed yet
    private var _value: Any? = AppUtils

    override val value: T
        get() {
            if (_value === AppUtils) {
                // Clearing the initializer after its single run releases whatever it captured.
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== AppUtils

    /**
     * Checks isInitialized first so that printing never triggers the computation.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
