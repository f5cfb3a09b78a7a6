package unnamed

import java.lang.annotation.Annotation
import java.lang.reflect.Type

/**
 * Converts between values of type T and message bodies in both directions.
 */
interface MessageConverter<T> {
    /** Converts `body` into an instance of `T`. */
    @Throws(java.io.IOException::class)
    fun fromMessage(body: wi4): T?
    /** Converts `value` into a message. */
    @Throws(java.io.IOException::class)
    fun toMessage(value: T): wi4

    /**
     * Creates [MessageConverter] instances for a type.
     */
    interface Factory {
        /**
         * Returns a converter for `type` with the given annotations.
         */
        fun create(type: Type, annotations: Array<Annotation>): MessageConverter<*>?
    }
}
