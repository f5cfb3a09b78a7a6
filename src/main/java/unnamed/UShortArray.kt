/*
 * Presents a ShortArray as a fixed-size collection of UShort values, converting each element on
 * read and write while keeping the same bits. Iteration walks the backing array by index.
 */
package unnamed

@JvmInline
public value class UShortArray(@PublishedApi internal val storage: ShortArray) : Collection<UShort> {

    public constructor(size: Int) : this(ShortArray(size))

    public override val size: Int get() = storage.size

    /**
     * Reads the signed short as unsigned, so a stored -1 comes back as 65535, and set stores 65535
     * back as -1.
     */
    public operator fun get(index: Int): UShort = storage[index].toUShort()

    public operator fun set(index: Int, value: UShort) {
        storage[index] = value.toShort()
    }

    public override operator fun iterator(): Iterator<UShort> = ShortArrayIterator(storage)

    public override fun contains(element: UShort): Boolean = storage.contains(element.toShort())

    /**
     * Any element that is not a UShort makes this false, and an empty collection gives true.
     */
    public override fun containsAll(elements: Collection<UShort>): Boolean =
        (elements as Collection<*>).all { it is UShort && storage.contains(it.toShort()) }

    public override fun isEmpty(): Boolean = storage.isEmpty()

}

private class ShortArrayIterator(private val array: ShortArray) : Iterator<UShort> {

    private var index = 0

    private inline fun nextShort(): Short {
        val current = index
        if (current >= array.size) throw NoSuchElementException("$index")
        index = current + 1
        return array[current]
    }

    override fun hasNext(): Boolean = index < array.size

    override fun next(): UShort = nextShort().toUShort()

}
