/*
 * Loads a list page by page as the user scrolls, appending each filtered page to the caller's
 * mutable list and passing the whole list to the PageListener. A small state machine gates
 * requests: only InitialState starts a load, LoadingState applies its result, an empty page moves
 * to StoppingState so nothing more is requested, and cancel moves any of these three to
 * FinishedState, which ignores every event.
 */
package unnamed

import io.reactivex.Single
import io.reactivex.disposables.Disposable

internal class PagedListLoader<T : Any>(
    private val currentData: MutableList<T>,
    private val loadList: (page: Int, size: Int) -> Single<List<T>>,
    private val listener: PageListener<T>,
    private val listFilter: ListFilter<T>
) {

    interface PageListener<T : Any> {
        fun onItems(items: List<T>)
    }

    private var disposable: Disposable? = null
    /**
     * Counts whole pages already held: 45 items give 2, so the first request asks for page 3; an
     * empty list first asks for page 1.
     */
    private var pageIndex = currentData.size / PAGE_SIZE
    private var state: PageState<T> = InitialState()

    private sealed interface PageState<T : Any> {
        fun onError(throwable: Throwable) {}
        fun onData(data: List<T>) {}
        fun cancel() {}
        fun onNext() {}
    }

    fun onScrolled(listPos: Int) {
        // Prefetches half a page early: with 40 items held, position 31 triggers the next page.
        if (listPos > currentData.size - PRELOAD_SIZE) {
            if (state !is LoadingState) {
                state.onNext()
            }
        }
    }

    private fun loadPage(index: Int) {
        disposable?.dispose()
        // the page is emitted item by item, items rejected by listFilter are dropped,
        // the rest is collected back into one list
        disposable = loadList(index, PAGE_SIZE)
            .toObservable()
            .flatMapIterable { it }
            .filter { listFilter.filter(it) }
            .toList()
            .subscribe({ data ->
                state.onData(data)
            }, {
                state.onError(it)
            })
    }

    fun cancel() {
        state.cancel()
    }

    fun snapshot(): List<T> = currentData

    private inner class InitialState : PageState<T> {
        override fun onNext() {
            state = LoadingState()
            loadPage(pageIndex + 1)
        }

        override fun cancel() {
            state = FinishedState()
            disposable?.dispose()
        }
    }

    private inner class LoadingState : PageState<T> {
        override fun onError(throwable: Throwable) {
            // pageIndex is not advanced, so the next qualifying scroll requests the same page
            // again.
            state = InitialState()
        }

        override fun onData(data: List<T>) {
            // Emptiness is checked after filtering, so a page whose items are all rejected ends
            // paging just like an empty page.
            if (data.isNotEmpty()) {
                state = InitialState()
                currentData.addAll(data)
                pageIndex++
                listener.onItems(currentData)
            } else {
                state = StoppingState()
            }
        }

        override fun cancel() {
            state = FinishedState()
            disposable?.dispose()
        }
    }
    
    private inner class FinishedState : PageState<T>

    private inner class StoppingState : PageState<T> {
        override fun cancel() {
            state = FinishedState()
            disposable?.dispose()
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val PRELOAD_SIZE = PAGE_SIZE / 2
    }
}
