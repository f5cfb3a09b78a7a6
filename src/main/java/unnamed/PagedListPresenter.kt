/*
 * Drives a paged list view from a loader that returns a Single of items for a page number and page
 * size, through a small state machine held in `state`. The public actions resetAndLoad, loadNext,
 * reset and cancelLoad forward to the current LoadCallback, which switches `state`, updates the
 * view and calls loadPage. loadPage delivers its result to whichever state is current when the
 * result arrives. Loaded items build up in `items`, and `page` records the last page merged in.
 * Each new load disposes the subscription held in loadDisposable, so at most one load is live at a
 * time.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.disposables.Disposable

class PagedListPresenter<T>(
    private val loadList: (page: Int, pageSize: Int) -> Single<List<T>>,
    private val view: ListView<T>,
    private val listFilter: ListFilter<T>,
    private val filtered: Boolean = false
) {

    /**
     * Number of the last page merged into items: 0 before any load, set to 1 by a first or
     * reloaded page, and raised by one per appended page, so loadNext asks for page + 1.
     */
    var page: Int = 0

    /**
     * The size of the pages that loadPage asks for.
     */
    val pageSize: Int = 20

    /**
     * How many items the loaded pages hold now.
     */
    val totalCount: Int
        get() = items.size
    /**
     * The one list shared by every state; the same list object is passed to view.showItems
     * whenever the whole list is shown.
     */
    val items = mutableListOf<T>()
    /**
     * The only live load subscription; every load disposes it first so that an older request's
     * callbacks do not run.
     */
    private var loadDisposable: Disposable? = null
    /**
     * onLoaded runs only when LoadingState gets a non-empty first page, and it receives just that
     * page. onRefreshed runs in loadPage after every successful load, after the state has handled
     * the data.
     */
    var onLoaded: (List<T>) -> Unit = {}
    var onRefreshed: (List<T>) -> Unit = {}


    /**
     * Every public action delegates to this; starting in InitialState means resetAndLoad (or
     * reset) must be called to fetch the first page.
     */
    var state: LoadCallback<T> = InitialState()


    /**
     * Fetches page 1 with a page size of 100 directly, without listFilter or the state callbacks,
     * and leaves `page` unchanged. While it runs, NoopState ignores loadNext, reset and
     * resetAndLoad. A non-empty result replaces items; an empty one keeps them. Success, an empty
     * result and an error all end in IdleState.
     */
    fun reload() {
        this@PagedListPresenter.state = NoopState()
        view.setRefreshing(true)
        loadDisposable?.dispose()
        // flatMapIterable followed by toList flattens the page and collects it back into one list.
        loadDisposable = loadList.invoke(1, 100)
            .toObservable()
            .flatMapIterable { it }
            .toList()
            .subscribe({ list ->
                if (list.isNotEmpty()) {
                    this@PagedListPresenter.state = IdleState()
                    items.clear()
                    items.addAll(list)
                    view.setRefreshing(false)
                    view.showItems(items)
                } else {
                    this@PagedListPresenter.state = IdleState()
                    view.setRefreshing(false)
                }
            }, { error ->

                this@PagedListPresenter.state = IdleState()
                view.setRefreshing(false)
                // Failures here are reported through showAppendError, not showError.
                view.showAppendError(error)
            })


    }

    /**
     * Requests a page of 20 items, keeps only those listFilter accepts, and passes the kept list
     * to state.onData or the error to state.onError. A page that the filter empties looks like the
     * end of the list to the states: for example, if page 3 returns 20 items and the filter keeps
     * none, AppendState goes to IdleState.
     */
    private fun loadPage(pageNumber: Int) {
        loadDisposable?.dispose()
        loadDisposable = loadList.invoke(pageNumber, 20)
            .toObservable()
            .flatMapIterable { it }
            .filter {
                listFilter.filter(it)
            }
            .toList()
            .subscribe({ list ->
                state.onData(list)
                // Called after state.onData, so items and page already reflect this page.
                onRefreshed(list)
            }, { error ->

                state.onError(error)

            })
    }

    /**
     * Forgets every item, as when the last one was taken out of the list: the list shows as empty
     * and a start loads page 1 again.
     */
    fun clear() {
        loadDisposable?.dispose()
        listFilter.clear()
        items.clear()
        page = 0
        // From EmptyState, a start or retry hides the empty view and loads page 1 with the
        // full-screen loading view.
        state = EmptyState()
        view.setEmpty(true)
    }

    /**
     * Every state except CancelledState switches to CancelledState and disposes the load.
     * CancelledState ignores every event, so only clear() or reload() start loading again.
     */
    fun cancelLoad() {
        state.cancel()
    }

    /**
     * In Initial, Empty, Error, Append, Refresh and Idle this runs onStart. Loading and Reload
     * call loadPage(1) again and stay in the same state. Noop and Cancelled ignore it.
     */
    fun reset() {
        listFilter.clear()
        state.retry()
    }

    /**
     * Only RefreshState acts on this, loading page + 1 in AppendState. Every other state ignores
     * it.
     */
    fun loadNext() {
        state.onComplete()
    }

    /**
     * Initial, Empty and Error show the full-screen loading view and go to LoadingState. Append,
     * Refresh and Idle show the appending indicator and go to ReloadState. Loading, Reload, Noop
     * and Cancelled ignore it.
     */
    fun resetAndLoad() {
        listFilter.clear()
        state.onStart()
    }

    interface ListView<T> {
        /**
         * Called with true and the error when a first load fails, and with false and no error when
         * ErrorState starts loading again.
         */
        fun showError(isInitial: Boolean, error: Throwable? = null)
        fun setRefreshing(isRefreshing: Boolean)
        fun showAppendError(error: Throwable)
        fun setAppending(isRefreshing: Boolean)
        fun setEmpty(isEmpty: Boolean)
        fun showItems(items: List<T>)
        fun showLoading(isInitial: Boolean)
    }

    // A state of the paging state machine; events it does not handle are ignored.
    interface LoadCallback<T> {
        fun onError(error: Throwable) {}
        fun onStart() {}
        fun onData(data: List<T>) {}
        fun cancel() {}
        fun onComplete() {}
        fun retry() {}
    }

    /**
     * Reached through clear() or a first load or reload whose filtered page 1 was empty.
     */
    private inner class EmptyState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            state = LoadingState()
            view.setEmpty(false)
            view.showLoading(true)
            loadPage(1)
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            onStart()
        }

    }

    /**
     * Waiting for page + 1 while the refreshing indicator is on.
     */
    private inner class AppendState : LoadCallback<T> {


        /**
         * Items and page stay as they were, so the next loadNext from RefreshState asks for the
         * same page again.
         */
        override fun onError(error: Throwable) {
            state = RefreshState()
            view.setRefreshing(false)
            view.showAppendError(error)
        }


        /**
         * loadPage disposes the pending append before reloading page 1.
         */
        override fun onStart() {
            state = ReloadState()
            view.setRefreshing(false)
            view.setAppending(true)
            loadPage(1)
        }

        override fun onData(data: List<T>) {

            // An empty page ends paging: IdleState ignores loadNext until a start reloads page 1.
            if (data.isNotEmpty()) {
                state = RefreshState()
                items.addAll(data)
                // For example, page 2 becomes 3, so the next loadNext requests page 4.
                page += 1
                view.setRefreshing(false)
                // With `filtered` set, the view gets only the new page; otherwise it gets the
                // whole accumulated list.
                if (filtered) {
                    view.showItems(data)
                } else {
                    view.showItems(items)
                }
            } else {
                state = IdleState()
                view.setRefreshing(false)
            }


        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            onStart()
        }


    }

    /**
     * Reached when the first page-1 load fails; items are left untouched.
     */
    private inner class ErrorState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            state = LoadingState()
            view.showError(false)
            view.showLoading(true)
            loadPage(1)
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {
            onStart()
        }

    }

    /**
     * Reloads page 1 while a list is already shown, using the appending indicator rather than the
     * full-screen loading view.
     */
    private inner class ReloadState : LoadCallback<T> {


        /**
         * On failure the old items stay on screen and the state returns to RefreshState.
         */
        override fun onError(error: Throwable) {
            state = RefreshState()
            view.setAppending(false)
            view.showAppendError(error)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onData(data: List<T>) {

            if (data.isNotEmpty()) {
                state = RefreshState()
                items.clear()
                items.addAll(data)
                page = 1
                view.setAppending(false)
                view.showItems(items)
            } else {
                // An empty page 1 clears items and shows the empty view; `page` keeps its old
                // value.
                state = EmptyState()

                items.clear()

                view.setAppending(false)
                view.setEmpty(true)
            }


        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            // Loads again without a state change, so the result is still handled by this state.
            loadPage(1)
        }


    }

    /**
     * A first page-1 load shown with the full-screen loading view.
     */
    private inner class LoadingState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            state = ErrorState()
            view.showLoading(false)
            view.showError(true, error)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onData(data: List<T>) {


            if (data.isNotEmpty()) {
                state = RefreshState()
                items.clear()
                items.addAll(data)
                page = 1
                view.showLoading(false)
                view.showItems(items)
                onLoaded(data)
            } else {
                state = EmptyState()

                view.showLoading(false)
                view.setEmpty(true)


            }

        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            // Loads again without a state change, so the result is still handled by this state.
            loadPage(1)
        }
    }

    /**
     * The resting state once at least one page is shown, and the only state that acts on loadNext.
     */
    private inner class RefreshState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            state = ReloadState()
            view.setAppending(true)
            loadPage(1)
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            state = AppendState()
           view.setRefreshing(true)
            // For example, with page = 2 this asks for page 3, and AppendState raises page to 3
            // only if data comes back.
            loadPage(page + 1)
        }

        override fun retry() {

            onStart()
        }

    }

    /**
     * Reached after an empty appended page or after reload(). loadNext is ignored here, and a
     * start reloads page 1.
     */
    inner class IdleState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            state = ReloadState()
            view.setAppending(true)
            loadPage(1)
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            onStart()
        }

    }

    /**
     * Held while reload() runs; only cancel acts here.
     */
    private inner class NoopState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            super.retry()
        }

    }

    /**
     * Terminal until clear() or reload() replaces it, because every event, including cancel, is
     * ignored.
     */
    private inner class CancelledState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            super.onStart()
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            super.cancel()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            super.retry()
        }


    }

    /**
     * The starting state: a start or retry runs the first page-1 load.
     */
    private inner class InitialState : LoadCallback<T> {
        override fun onError(error: Throwable) {
            super.onError(error)
        }

        override fun onStart() {
            state = LoadingState()
            view.showLoading(true)
            loadPage(1)
        }

        override fun onData(data: List<T>) {
            super.onData(data)
        }

        override fun cancel() {
            state = CancelledState()
            loadDisposable?.dispose()
        }

        override fun onComplete() {
            super.onComplete()
        }

        override fun retry() {

            onStart()
        }

    }
}
