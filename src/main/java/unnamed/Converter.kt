package unnamed

import java.lang.reflect.Type

/**
 * Converts a [Call] of [T] into [R].
 *
 * @param T type of the converted call.
 * @param R result type.
 */
interface Converter<T,R> {

    /**
     * Turns the call into R; T is the call's type.
     */
    fun convert(call : Call<T>) : R

    /**
     * Responsible for creating instances of [Converter].
     */
    interface Factory {

        /**
         * Returns a converter for [type].
         */
        fun create(type: Type) : Converter<Any, Any>

    }
}
