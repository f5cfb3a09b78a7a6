package unnamed

/**
 * A primitive array builder backed by a resizable [IntArray] that starts out
 * holding the contents of the given buffer.
 */
class IntArrayBuilder(
    bufferWithData: IntArray
) : ArrayBuilder<IntArray>() {

    override var position: Int
        private set
    private var data: IntArray

    init {
        data = bufferWithData
        // The given contents count as already written, so appends go after them.
        position = bufferWithData.size
        // Guarantees room for at least 10 elements even when the given buffer is shorter.
        ensureCapacity(10)
    }

    override fun ensureCapacity(index: Int) {
        val oldDataSize = data.size
        if (oldDataSize < index) {
            // Doubles the size, or grows straight to index if doubling is not enough: size 4 with
            // index 10 gives 10, size 8 gives 16.
            var newSize = oldDataSize * 2
            if (newSize < index) {
                newSize = index
            }
            data = data.copyOf(newSize)
        }
    }

    /**
     * Appends [value] after the last written element, growing the buffer if needed.
     */
    fun append(value: Int) {
        ensureCapacity()
        // The index is read before it is incremented, so the value goes into the first free slot.
        data[position++] = value
    }

    /**
     * Returns an array that contains the subarray of [data] starting at 0 (inclusive) to [position] (exclusive).
     */
    override fun toArray(): IntArray = data.copyOf(position)
}
