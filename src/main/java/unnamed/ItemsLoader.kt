/*
 * Contract for loading items by id and count, with results, a last-batch flag and loading changes
 * reported to a Listener.
 */
package unnamed

interface ItemsLoader {

    fun start()

    fun stop()

    fun getLoadedCount(): Int

    fun cancel()

    fun setListener(listener: Listener)

    fun load(id: Long, count: Int)

    interface Listener {
        fun onItemsLoaded(items: List<LoaderItem>, isLast: Boolean)

        fun onLoadingChanged(isLoading: Boolean)
    }
}
