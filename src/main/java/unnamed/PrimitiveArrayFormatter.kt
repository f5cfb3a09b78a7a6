/*
 * Formats primitive arrays as bracketed, comma-separated text and reads signed elements as
 * unsigned. A null array gives the text null.
 */
@file:OptIn(ExperimentalUnsignedTypes::class)

package unnamed

internal open class PrimitiveArrayFormatter : PrimitiveArrayFormatterBase() {
    // Elements are printed as unsigned values.
    companion object {
        /**
         * For example, byteArrayOf(-1, 2) gives [255, 2]. asUByteArray views the same storage
         * rather than copying it.
         */
        @JvmStatic
        fun byteArrayToString(bytes: ByteArray?): String =
            bytes?.asUByteArray()?.joinToString(", ", "[", "]")
                ?: "null"

        @JvmStatic
        fun intArrayToString(ints: IntArray?): String =
            ints?.asUIntArray()?.joinToString(", ", "[", "]")
                ?: "null"

        /**
         * A short of -1 prints as 65535.
         */
        @JvmStatic
        fun shortArrayToString(shorts: ShortArray?): String =
            shorts?.asUShortArray()?.joinToString(", ", "[", "]")
                ?: "null"

        @JvmStatic
        fun longArrayToString(longs: LongArray?): String =
            longs?.asULongArray()?.joinToString(", ", "[", "]")
                ?: "null"
    }
}
