/*
 * Sealed base declaring four abstract operations; callers of getContextual may omit
 * argumentSerializers, which defaults to empty.
 */
package unnamed

sealed class jg6 {

    abstract fun a(collector: lg6)

    abstract fun <T : Any> getContextual(
        type: by3<T>,
        argumentSerializers: List<ty3<*>> = emptyList()
    ): ty3<T>

    abstract fun <T : Any> d(baseType: by3<in T>, typeName: String): jb1<T>

    abstract fun <T : Any> e(baseType: by3<in T>, value: T): yf6<T>
}
