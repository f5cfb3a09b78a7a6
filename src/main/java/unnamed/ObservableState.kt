/*
 * Implements OffersContract with a value, an updater, an optional error-handler factory, and the
 * shared default adapter.
 */
package unnamed

class ObservableState(
    override val value: Any?,
    override val stateUpdater: (Any?, ObservableProperty<*>, Any?) -> Unit,
    override val errorHandler: ((ObservableProperty<*>, Any?, Any?) -> ((Throwable) -> Unit))? = null)
    : OffersContract {

    override val defaultAdapter = ObservableDefaults.defaultAdapter()
}
