/*
 * Growable ShortArray buffer whose initial data counts as already appended. append writes at
 * position, and build returns a copy trimmed to the current size.
 */
package unnamed

internal class ShortArrayBuilder(
    bufferWithData: ShortArray
) : ArrayBuilder<ShortArray>() {

    private var buffer: ShortArray = bufferWithData
    private var position: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to at least double the current size: a 3-element buffer asked for 10 becomes
            // max(10, 6) = 10 long.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun getSize(): Int {
        return position
    }

    fun append(element: Short) {
        ensureExtraCapacity()
        buffer[position++] = element
    }

    override fun build(): ShortArray {
        return buffer.copyOf(getSize())
    }
}
