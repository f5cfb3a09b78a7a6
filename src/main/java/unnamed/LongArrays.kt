/*
 * Presents a LongArray as a read-only Collection of pb7 elements, passing each stored long through
 * pb7's helpers when reading or iterating. Every instance method forwards to a companion function
 * that takes the raw array, so the same logic can also run on a bare array without an instance.
 */
package unnamed

class LongArrays
private constructor(
    val storage: LongArray
) : Collection<pb7> {
    override val size: Int get() = sizeOf(storage)

    // Membership is checked against the long from the element's g(), not against the element
    // object itself.
    override fun contains(element: pb7): Boolean = containsLong(element.g())
    override fun containsAll(elements: Collection<pb7>): Boolean = containsAllImpl(storage, elements)
    override fun equals(other: Any?): Boolean = equalsImpl(storage, other)
    fun containsLong(element: Long): Boolean = containsLongImpl(storage, element)
    override fun hashCode(): Int = hashCodeImpl(storage)
    override fun isEmpty(): Boolean = isEmptyImpl(storage)
    override fun iterator(): Iterator<pb7> = iteratorImpl(storage)
    override fun toString(): String = toStringImpl(storage)

    companion object {
        fun box(storage: LongArray) =
            LongArrays(storage)

        fun checkStorage(storage: LongArray): LongArray = storage
        fun createStorage(size: Int): LongArray = checkStorage(LongArray(size))

        fun containsLongImpl(storage: LongArray, element: Long): Boolean =
            storage.contains(element)

        fun containsAllImpl(storage: LongArray, elements: Collection<pb7>): Boolean {
            // Any element that is not a pb7 at runtime makes the result false, while an empty
            // collection gives true.
            return (elements as Collection<*>).all { it is pb7 && storage.contains(it.g()) }
        }

        fun equalsImpl(storage: LongArray, other: Any?): Boolean {
            if (other !is LongArrays) return false
            if (storage != other.storage) return false
            return true
        }

        fun getAt(storage: LongArray, index: Int): Long = pb7.b(storage.get(index))

        fun sizeOf(storage: LongArray): Int = storage.size

        // The hash is taken over the array contents, so two arrays with equal contents hash alike.
        fun hashCodeImpl(storage: LongArray): Int = storage.contentHashCode()

        fun isEmptyImpl(storage: LongArray): Boolean = storage.isEmpty()

        fun iteratorImpl(storage: LongArray): Iterator<pb7> = ULongArrayIterator(storage)

        fun setAt(storage: LongArray, index: Int, value: Long) {
            storage[index] = value
        }

        fun toStringImpl(storage: LongArray): String = "ULongArray(storage=${storage.contentToString()})"
    }

    private class ULongArrayIterator(private val storage: LongArray) : Iterator<pb7> {
        private var index = 0

        override fun hasNext() = index < storage.size
        override fun next() = pb7.a(nextRaw())
        /**
         * Once all elements are consumed it throws NoSuchElementException carrying the index, and
         * the cursor moves on only after the bounds check passes.
         */
        fun nextRaw(): Long {
            val index = this.index
            if (index >= storage.size) throw NoSuchElementException(index.toString())
            this.index += 1
            return pb7.b(storage[index])
        }
    }
}
