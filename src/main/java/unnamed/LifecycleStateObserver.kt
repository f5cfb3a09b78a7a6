/*
 * Subscribes to view lifecycle states, forwarding each one to the dispatcher as a Next signal and
 * completion as Complete, and pulls states one at a time. The requestCount field records only the
 * requests made through requestIfIdle; errors are rethrown.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

internal class LifecycleStateObserver(
        private val stateManager: StateManager.Dispatcher
) : Subscriber<ViewLifecycle.State>() {
    private val requestCount = AtomicInteger()

    override fun onStart() {
        request(1L)
    }

    fun rethrowError(throwable: Throwable): Nothing {
        throw throwable
    }

    override fun onNext(lifecycleState: ViewLifecycle.State) {
        // just to ensure that requestCount will not lose the track
        if (requestCount.decrementAndGet() < 0) {
            requestCount.set(0)
        }
        stateManager.dispatch(ViewState.Signal.Next(lifecycleState))
    }

    override fun onError(e: Throwable) {
        rethrowError(e)
    }

    override fun onComplete() {
        stateManager.dispatch(ViewState.Signal.Complete)
    }

    fun requestIfIdle() {
        // Asks for one more state only when no counted request is outstanding.
        if (requestCount.get() == 0) {
            requestCount.incrementAndGet()
            request(1L)
        }
    }
}
