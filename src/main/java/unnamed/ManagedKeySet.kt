/*
 * Live key view of a ManagedMap: size, lookups, removals and clear go straight to the map, while
 * adding keys is unsupported.
 */
package unnamed

internal class ManagedKeySet<E>(private val backing: ManagedMap<E, *>) : BaseMutableSet<E>() {

    override val count: Int
        get() = backing.size

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() { backing.clear() }

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKey(element)

    override fun removeAll(elements: Collection<E>): Boolean {
        // The mutability check runs before the inherited bulk removal touches any element.
        backing.checkMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkMutable()
        return super.retainAll(elements)
    }

}
