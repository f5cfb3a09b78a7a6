/*
 * Growable UIntArray buffer that appends values and hands out copies trimmed to the filled size.
 */
package unnamed

/**
 * Resizable array of [UInt]s.
 */
internal class UnsignedIntArrayBuilder(
    bufferWithData: UIntArray
) : jo5<UIntArray>() {
    private var buffer: UIntArray = bufferWithData
    private var size: Int = bufferWithData.size

    init {
        // Guarantees room for at least 10 elements from the start.
        b(10)
    }

    override fun a(): UIntArray = copyData()

    /**
     * Grows only when capacity is below the request, to at least double. For example, capacity 4
     * with request 10 gives 10; capacity 8 with request 10 gives 16.
     */
    override fun b(index: Int) {
        if (buffer.size < index) {
            buffer = buffer.copyOf(index.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun d(): Int = size

    fun addInt(element: UInt) {
        b()
        // Writes at the current size, then increments it.
        buffer[size++] = element
    }

    // makes copy of 'buffer'
    @Suppress("NOTHING_TO_INLINE")
    private inline fun copyData() = buffer.copyOf(size)
}
