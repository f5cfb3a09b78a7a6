/*
 * Extends PropertyDelegate with a setter so an implementation can back a read-write delegated
 * property.
 */
package unnamed

import kotlin.reflect.KProperty

interface PropertyValueDelegate<T, V> : PropertyDelegate<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V
    fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
