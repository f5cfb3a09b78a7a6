/*
 * Loads a digest for a requested RubricConfig and drives the view through a set of state objects.
 * Subscription results, requestParams and cancel are all forwarded to the current state, which may
 * swap the state, start a load and update the view. digest and currentParams hold the last shown
 * result and the last requested config. IdleState ignores every event and no state leads out of
 * it.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class DigestPresenter(
    private val loadDigest: (RubricConfig) -> Observable<DigestContainer>,
    private val viewController: ViewController
) {

    private var disposable: Disposable? = null

    /**
     * Last digest passed to showDigest; ReadyState reads it without a null check.
     */
    var digest: DigestContainer? = null
    /**
     * Last config that was loaded; ReadyState compares its digestType against the next request.
     */
    var currentParams: RubricConfig? = null
    private var state: DigestState = InitialLoadState()


    private fun load(params: RubricConfig) {
        // Disposing the previous subscription first keeps results of an older request from
        // reaching the current state.
        disposable?.dispose()
        disposable = loadDigest(params).subscribe(
            { state.onSuccess(it) },
            { state.onError(it) }
        )
    }

    fun cancel() {
        // After disposal, every state except IdleState moves to IdleState.
        disposable?.dispose()
        state.cancel()
    }

    fun requestParams(params: RubricConfig) {
        state.onParams(params)
    }


    private interface DigestState {

        fun onSuccess(digestContainer: DigestContainer) {}

        fun onError(error: Throwable) {}
        fun onParams(params: RubricConfig) {}

        fun cancel() {}
    }

    interface ViewController {
        fun showDigest(digest: DigestContainer)

        fun showErrorLabel(show: Boolean, error: Throwable? = null)

        fun setLoading(loading: Boolean)

        fun showError(error: Throwable)

        fun showLoading()
    }

    private inner class InitialLoadState : DigestState {

        override fun onParams(params: RubricConfig) {
            // The state switches before load so that an Observable emitting synchronously delivers
            // to ResultState; InitialLoadState would drop the result.
            state = ResultState()
            load(params)
            currentParams = params
            viewController.showLoading()
        }

        override fun cancel() {
            state = IdleState()
        }
    }

    private inner class ErrorRetryState : DigestState {

        override fun onParams(params: RubricConfig) {
            state = ResultState()
            viewController.showLoading()
            load(params)
            currentParams = params
        }

        override fun cancel() {
            state = IdleState()
        }
    }

    private inner class ResultState : DigestState {

        override fun onError(error: Throwable) {
            // With no digest shown yet, the error replaces the content; the next requestParams
            // retries through ErrorRetryState.
            state = ErrorRetryState()
            viewController.showError(error)

        }

        override fun onSuccess(digestContainer: DigestContainer) {
            // A pending digest is shown right away, but the presenter waits in RefreshState with
            // the loading indicator on. For example, a pending emission followed by a final one
            // ends in ReadyState with loading off.
            if (digestContainer.isPending) {
                state = RefreshState()
                viewController.setLoading(true)
            } else {
                state = ReadyState()
            }
            digest = digestContainer
            viewController.showDigest(digestContainer)
        }

        override fun cancel() {
            state = IdleState()
        }
    }

    private inner class ReadyState : DigestState {

        override fun onParams(params: RubricConfig) {
            // reload only when forced, when the shown digest is pending, or when the digest type changed
            if (params.enabled || digest!!.isPending || params.digestType != currentParams?.digestType) {
                state = RefreshState()
                // The enabled flag is forced on while the shown digest is pending: enabled=false
                // with a pending digest loads with enabled=true. currentParams keeps this adjusted
                // config.
                val newParams = RubricConfig(
                    params.digestType, params.rubricName,
                    params.enabled || digest!!.isPending, params.mockType
                )
                load(newParams)
                viewController.setLoading(true)
                currentParams = newParams
            }
        }

        override fun cancel() {
            state = IdleState()
        }
    }

    private inner class ReloadState : DigestState {

        override fun onParams(params: RubricConfig) {
            state = RefreshState()
            viewController.showErrorLabel(false)
            viewController.setLoading(true)
            load(params)
            currentParams = params
        }

        override fun cancel() {
            state = IdleState()
        }

    }

    private inner class RefreshState : DigestState {

        override fun onParams(params: RubricConfig) {
            // skip refresh while loading
        }

        override fun onError(error: Throwable) {
            // The earlier digest stays on screen with an error label; ReloadState hides the label
            // on the next request.
            state = ReloadState()
            viewController.setLoading(false)
            viewController.showErrorLabel(true, error)
        }

        override fun onSuccess(digestContainer: DigestContainer) {
            state = ReadyState()
            viewController.setLoading(false)
            digest = digestContainer
            viewController.showDigest(digestContainer)
        }

        override fun cancel() {
            state = IdleState()
        }

    }

    private inner class IdleState : DigestState

}
