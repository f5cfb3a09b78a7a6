/*
 * Describes a readable property that can also be assigned, either through set or through its
 * setter function.
 */
package unnamed

interface SettableProperty<V> : ReadableProperty<V>, MutableProperty {
    val setter: SetterFunction<V>

    fun set(value: V)

    interface SetterFunction<V> : PropertySetter<V>, Function1<V, Unit>
}
