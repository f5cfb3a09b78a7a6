/*
 * Optional-style wrapper. The private constructor forces creation through empty(), which shares
 * one untyped instance, or through of(), which accepts only non-null values.
 */
package unnamed

internal class NullableValue<T> private constructor(private val value: T?){
    val isPresent : Boolean
        get() = (value != null)

    fun getOrNull() : T? = value

    /**
     * Throws NoSuchElementException for the empty instance.
     */
    fun getOrThrow() : T = value ?: throw NoSuchElementException("No value present")

    companion object {
        private val EMPTY = NullableValue<Any?>(null)

        fun <T> empty() : NullableValue<T> {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as NullableValue<T>
        }

        fun <T : Any> of(value: T) = NullableValue(value)
    }
}
