/*
 * Collects ULong values in a growable buffer, starting after the constructor array's contents, and
 * hands back a copy trimmed to the filled length. ensureCapacity grows to the larger of the
 * request and double the current size, so a size of 10 needing 11 becomes 20.
 */
package unnamed

class LongArrayBuilder(bufferWithData: ULongArray) : ArrayBuilder() {
    private var buffer: ULongArray = bufferWithData
    override var position: Int = bufferWithData.size
        private set

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun append(element: ULong) {
        ensureCapacity()
        buffer[position++] = element
    }

    override val result: Any
        get() = toLongArray()

    fun toLongArray(): ULongArray {
        return buffer.copyOf(position)
    }

    init {
        ensureCapacity(10)
    }
}
