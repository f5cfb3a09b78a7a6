/*
 * Subscriber that sets the state manager to Timeout for each delivered Long, rethrows any error
 * and ignores completion.
 */
package unnamed

class StateSubscriber(private val stateManager: StateContract.StateManager) : Subscriber<Long>() {

    override fun b(timeout: Long) {
        onTimeout(timeout)
    }

    fun onTimeout(timeout: Long) {
        stateManager.setState(State.Timeout)
    }

    override fun onError(e: Throwable): Nothing {
        throw e
    }

    override fun onComplete() {}
}
