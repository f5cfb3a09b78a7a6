/*
 * Keeps at most one listener and forwards each notified value to it; a new listener replaces the
 * old one.
 */
package unnamed

class SingleListenerNotifier : ValueObservable {
    private var listener: ValueObservable.ValueListener? = null

    override fun notifyChanged(value: Int) {
        listener?.onValueChanged(value)
    }

    override fun setListener(listener: ValueObservable.ValueListener) {
        this.listener = listener
    }

    override fun removeListener(listener: ValueObservable.ValueListener) {
        // The equality check keeps a replaced listener from clearing its successor.
        if (listener == this.listener) {
            this.listener = null
        }
    }
}
