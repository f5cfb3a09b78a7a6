/*
 * Abstract image source holding a mutable enabled flag and a constant flags value.
 */
package unnamed

abstract class ToggleState : ImageSource {

    var enabled: Boolean = false

    protected fun getFlags(): Int {
        return -2013265920
    }
}
