/*
 * Forwards each stream event and completion to the dispatcher as ViewState updates and rethrows
 * any error.
 */
package unnamed

class WebSocketObserver(private val stateManager: StateManager.Dispatcher) : Subscriber<mv7.a>() {

    /**
     * The Nothing return type means this never returns normally.
     */
    fun handleError(throwable: Throwable): Nothing {
        throw throwable
    }

    override fun onError(throwable: Throwable) {
        handleError(throwable)
    }

    override fun onValue(webSocketEvent: mv7.a) {
        stateManager.dispatch(ViewState.Update.Next(webSocketEvent))
    }

    override fun onComplete() {
        stateManager.dispatch(ViewState.Update.Completed)
    }
}
