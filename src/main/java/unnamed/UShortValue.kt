/*
 * Wraps a Short but treats it as unsigned 16-bit. Masking with 0xFFFF turns -1 into 65535 for both
 * ordering and text.
 */
package unnamed

@JvmInline
value class UShortValue(private val data: Short): Comparable<UShortValue> {
    // Compares the values as unsigned 16-bit numbers.
    override fun compareTo(other: UShortValue): Int {
        return (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)
    }

    override fun toString(): String {
        return (data.toInt() and 0xFFFF).toString()
    }

    companion object
}
