/*
 * A per-item test of whether to keep an item, together with a reset of whatever state the filter
 * holds.
 */
package unnamed

/**
 * Decides which items of the loaded pages a paged list keeps; clear forgets what it has seen.
 */
interface ListFilter<T> {
    fun filter(item: T): Boolean

    fun clear()
}
