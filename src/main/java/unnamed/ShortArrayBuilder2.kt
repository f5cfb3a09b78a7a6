/*
 * Collects UShort values into a growing buffer that starts with the given array's contents, and
 * build returns a copy trimmed to the count.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
class ShortArrayBuilder2(bufferWithData: UShortArray) : ArrayBuilder<UShortArray>() {

    private var buffer: UShortArray = bufferWithData
    private var count: Int = bufferWithData.size

    init {
        setCapacity(10)
    }

    override fun build(): UShortArray = buffer.copyOf(size)

    override val size: Int get() = count

    override fun setCapacity(capacity: Int) {
        if (buffer.size < capacity)
            // Growth takes the larger of the request and double the current size, so a buffer of
            // 10 asked for 11 becomes 20.
            buffer = buffer.copyOf(capacity.coerceAtLeast(buffer.size * 2))
    }

    fun append(s: UShort) {
        setCapacity()
        buffer[count++] = s
    }
}
