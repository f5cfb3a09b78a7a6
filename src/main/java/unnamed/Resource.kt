/*
 * Immutable snapshot of a load, built only through the companion factories, so each state has a
 * fixed shape: empty, loading and error carry no data, cached and success carry data, and only
 * error carries a throwable.
 */
package unnamed

/**
 * A state of loaded data: its items, extras (such as the index of the current item) or an error.
 * A cached result is still loading: fresh data is on its way.
 */
class Resource<T> private constructor(
    private val loading: Boolean,
    private val data: List<T>?,
    private val extras: List<Int>?,
    private val error: Throwable?
) {
    fun isLoading() = loading

    fun data() = data

    fun extras() = extras

    fun error() = error

    companion object {
        /**
         * Not loading, with no data and no error.
         */
        fun <T> empty() = Resource<T>(false, null, null, null)

        fun <T> loading() = Resource<T>(true, null, null, null)

        /**
         * Loading with data: the data can be shown while isLoading stays true until success or
         * error follows.
         */
        fun <T> cached(data: List<T>, extras: List<Int>? = null) = Resource(true, data, extras, null)

        fun <T> success(data: List<T>, extras: List<Int>? = null) = Resource(false, data, extras, null)

        fun <T> error(error: Throwable) = Resource<T>(false, null, null, error)
    }
}
