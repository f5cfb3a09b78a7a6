/*
 * Represents a piece of content as either text, which compares and hashes by its string value, or
 * raw bytes, which keeps identity-based equality.
 */
package unnamed

sealed class Content {
    class Text(val value: String) : Content() {
        override fun equals(other: Any?): Boolean {
            return this === other || other is Text && value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Text(value=$value)"
        }

    }

    class Bytes(val value: ByteArray) : Content()
}
