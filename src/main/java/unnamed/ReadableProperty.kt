/*
 * A read-only property over a receiver of type T, which can also be called as a function of T.
 */
package unnamed

interface ReadableProperty<T, out V> : ValueProperty<V>, Function1<T, V> {
    interface Getter<T, out V> : ValueProperty.Getter<V>, Function1<T, V>

    fun get(thisRef: T): V
    fun getDelegate(thisRef: T): Any
    val getter : Getter<T, V>
}
