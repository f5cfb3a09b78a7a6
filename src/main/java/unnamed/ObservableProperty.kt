package unnamed

import kotlin.reflect.KProperty

/**
 * Base class for properties that are interested in changes of values they store.
 * The handlers are implemented by the property implementation
 * in [afterChange] and [beforeChange] methods.
 *
 * @param initialValue The initial value
 */
abstract class ObservableProperty<V>(initialValue: V) :
    PropertyValueDelegate<Any?, V> {

    /**
     * The current value
     */
    private var value: V = initialValue

    /**
     * Called before the change
     * @param property the property being changed
     * @param oldValue the value of [value] before the change
     * @param newValue a new value that is about to be assigned to [value]
     * @return true if the value was assigned, and [afterChange] should be called; otherwise, false
     */
    protected open fun beforeChange(
        property: KProperty<*>, oldValue: V, newValue: V
    ): Boolean = true

    /**
     * Called after the change.
     * @param property the property being changed
     * @param oldValue the value of [value] before the change
     * @param newValue a new value that is assigned to [value]
     */
    protected open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {
    }

    /**
     * Returns the stored value without calling either callback.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        // The old value is captured first so both callbacks receive the prior value.
        val oldValue = this.value
        // A false result leaves the stored value unchanged and skips afterChange.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        // Assigned before afterChange, so reading the property inside the callback already gives
        // the new value.
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
