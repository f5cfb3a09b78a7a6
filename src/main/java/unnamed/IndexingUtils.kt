@file:JvmName("IndexingUtils")

package unnamed

/**
 * Creates an iterator that wraps the original iterator and returns elements of the original iterator along with their indices.
 */
public fun <T> Iterator<T>.withIndex(): Iterator<IndexedValue<T>> {
    // Elements are pulled from the receiver as the returned iterator advances.
    return IndexingIterator(this)
}
