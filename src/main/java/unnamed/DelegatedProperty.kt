/*
 * Property contract that also exposes its delegate object, a direct get() and a typed getter.
 */
package unnamed

interface DelegatedProperty<V> : ReflectedProperty<V>, Callback<V> {
    val delegate: Any?

    interface Getter<V> : ReflectedProperty.Getter<V>, Callback<V>

    fun get(): V

    val getter: Getter<V>
}
