/*
 * Growable char buffer that starts from the given array and returns a trimmed copy from
 * toCharArray.
 */
package unnamed

internal class CharArrayBuilder(bufferWithData: CharArray) : ArrayBuilder<CharArray>() {

    private var buffer: CharArray = bufferWithData
    /**
     * Starts at the full array size, so every passed char counts as data.
     */
    private var length: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun size() = length

    fun append(c: Char) {
        ensureCapacity()
        buffer[length++] = c
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to the larger of the request and double the size. For example, size 4 with
            // request 10 gives 10.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    override fun toCharArray() = buffer.copyOf(size())
}
