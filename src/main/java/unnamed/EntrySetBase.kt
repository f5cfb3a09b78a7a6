package unnamed

/**
 * Set of map entries whose lookups and removals go to [matchesEntry] and [removeEntry].
 */
internal abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : CountedAbstractSet<E>() {
    /**
     * Both are final, so subclasses supply only matchesEntry and removeEntry; removeEntry accepts
     * entries of any type.
     */
    final override operator fun contains(element: E): Boolean {
        return matchesEntry(element)
    }

    final override fun remove(element: E): Boolean {
        return removeEntry(element)
    }

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean

    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean
}
