/*
 * Exposes the keys of a BackingMap as a mutable set: size, membership, iteration, insertion and
 * removal all delegate to the map. The bulk operations call checkIsMutable before the inherited
 * element-by-element loops run. asImmutable calls build on the map and returns this set, or one
 * shared empty instance when the size is zero.
 */
package unnamed

import java.io.Serializable

class BackedSet<E>(private val backing: BackingMap<E, *>) : CountedAbstractSet<E>(), Serializable {

  constructor() : this(BackingMap<E, Object>())

  override fun add(element: E): Boolean {
    // A non-negative result from addKey counts as a successful add.
    return backing.addKey(element) >= 0
  }

  override fun addAll(elements: Collection<E>): Boolean {
    backing.checkIsMutable()
    return super.addAll(elements)
  }

  override fun count(): Int {
    return backing.size
  }

  override fun clear() {
    backing.clear()
  }

  override fun contains(element: Any?): Boolean {
    return backing.containsKey(element)
  }

  fun asImmutable(): Set<E> {
    backing.build()
    return when (size > 0) {
      true -> this
      else -> EMPTY as BackedSet<E>
    }
  }

  override fun isEmpty(): Boolean {
    return backing.isEmpty()
  }

  override fun iterator(): MutableIterator<E> {
    return backing.keysIterator()
  }

  override fun remove(element: Any?): Boolean {
    return backing.removeKey(element as E)
  }

  override fun removeAll(elements: Collection<*>): Boolean {
    backing.checkIsMutable()
    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<*>): Boolean {
    backing.checkIsMutable()
    return super.retainAll(elements)
  }

  private companion object {
    private val EMPTY: BackedSet<Any?> = BackedSet(BackingMap.empty())
  }
}
