/*
 * Size, lookup, removal, clearing and iteration go straight to the map, so a change made through
 * either one shows in the other. Adding entries throws UnsupportedOperationException instead.
 */
package unnamed

import java.lang.UnsupportedOperationException

/**
 * A view collection on the entries of a [BackingMap].
 */
internal class EntrySetView<K, V>(private val backing: BackingMap<K, V>) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {
    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean = backing.containsAllEntries(elements)
    override val size: Int get() = backing.size()
    override fun contains(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)
    override fun remove(element: Map.Entry<K, V>): Boolean = backing.removeEntry(element)
    override fun clear() = backing.clear()
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<Map.Entry<K, V>> = backing.entriesIterator()

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean = throw UnsupportedOperationException()
    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()

    /**
     * Checks the map's mutability first, so a read-only map fails before the inherited bulk
     * operation runs.
     */
    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Same mutability check as retainAll, made before the inherited removal touches any entry.
     */
    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

}
