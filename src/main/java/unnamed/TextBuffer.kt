/*
 * Read-only CharSequence view of a CharArray whose visible length can be cut down with limitTo
 * without copying the array.
 */
package unnamed

internal class TextBuffer(private val buffer: CharArray) : CharSequence {

    override fun get(index: Int) = buffer[index]

    fun substring(startIndex: Int, endIndex: Int): String =
        buffer.concatToString(startIndex, minOf(endIndex, length))

    /**
     * Clamps to the array size, so limitTo(20) on a 10-char buffer leaves length at 10.
     */
    fun limitTo(limit: Int) {
        length = minOf(buffer.size, limit)
    }

    override var length: Int = buffer.size

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        buffer.concatToString(startIndex, minOf(endIndex, length))

    override fun toString(): String = substring(0, length)
}
