/*
 * Exposes a FlowableSource as an observable value by forwarding every subscribe call to it.
 */
package unnamed

class FlowableAdapter<T>(
    private val flowable: FlowableSource<T>,
) : ObservableValue<T>, Subscribable<T> {
    override fun subscribe(observer: Observer<in T>) {
        flowable.subscribe(observer)
    }
}
