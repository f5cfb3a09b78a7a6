/*
 * A presenter feeds a paged comment list. The pager's loader asks the repository for a page using
 * the current entity and sort order, and on page one it stores the top comments and the cursor
 * before passing on just the comments. The ListView object forwards the pager's events to the
 * nullable view. loadComments separately subscribes to replies and shows or prepends them by sort
 * order. cancel disposes both disposable bags.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable as DisposableBag

class CommentsPresenter(private val commentsFacade: CommentsRepository) : CommentsContract {
    private val disposables = DisposableBag()
    private var entityId: Long = 0
    private var entityType: Int = 0
    private var sorting = SortOrder2.ASCENDING
    /**
     * The loader reads entityId, entityType and sorting when each page is requested, so a change
     * made before loading changes the request; UniqueCommentFilter drops comments whose id has
     * already been seen.
     */
    private val pager: PagedListPresenter<Comment2> = PagedListPresenter(
        { page, pageSize ->
            commentsFacade.loadComments(entityId, page, pageSize, this.sorting, entityType).doOnSuccess { cmtListContainer ->
                if (page == 1) {
                    // Only page one updates these fields; a null top-comments value or a zero
                    // cursor keeps the previous value, so a cursor of 40 sets loadedCount to 40
                    // while a cursor of 0 leaves it unchanged.
                    val newRequest = cmtListContainer.topComments
                    if (newRequest != null) {
                        this@CommentsPresenter.request = newRequest
                    }
                    val count = cmtListContainer.cursor
                    if (count != 0L) {
                        this@CommentsPresenter.loadedCount = count
                    }

                }

            }.map { cmtListContainer ->
                cmtListContainer.comments
            }
        },
        object : PagedListPresenter.ListView<Comment2> {
            override fun showItems(comments: List<Comment2>) {
                view?.showItems(comments)
            }

            override fun showLoading(loading: Boolean) {
                view?.showLoading(loading)
            }

            override fun setRefreshing(loading: Boolean) {
                view?.setLoading(loading)

            }

            // A false value does nothing, so the view is never told to leave its empty state.
            override fun setEmpty(empty: Boolean) {
                if (empty) {
                    view?.showEmpty()
                }

            }

            override fun setAppending(appending: Boolean) {
                view?.setLoading(appending)
            }

            override fun showAppendError(appendError: Throwable) {
                view?.showAppendError(appendError)
            }

            // A null error is dropped without telling the view.
            override fun showError(appending: Boolean, error: Throwable?) {
                if (error != null) {
                    view?.showError(error)
                }

            }
        },
        UniqueCommentFilter(),
        true
    )
    /**
     * Null until setView is called; every forward uses a safe call, so events that arrive without
     * a view are lost.
     */
    private var view: CommentsContract.View? = null

    override fun getRequest(): TopComments? {
        return request
    }

    /**
     * Written inside the loader's doOnSuccess and read by getRequest; volatile makes that write
     * visible to readers on other threads.
     */
    @Volatile
    private var request: TopComments? = null
    private val pendingDisposables = DisposableBag()
    /**
     * Set from a page-one cursor and raised by reply counts, so a cursor of 40 followed by 3
     * replies gives 43; a later non-zero page-one cursor overwrites that sum.
     */
    private var loadedCount: Long = 0

    override fun refresh() {
        pager.loadNext()
    }

    override fun cancel() {
        pager.cancelLoad()
        // A disposed CompositeDisposable disposes anything added to it afterward, so a
        // loadComments call after cancel ends its replies subscription at once.
        disposables.dispose()
        pendingDisposables.dispose()
    }

    override fun loadMore() {
        pager.reload()
    }

    override fun addDataListener(listener: () -> Unit) {
        // Replaces any earlier onLoaded handler, so only the most recent listener is called.
        pager.onLoaded = {
            listener.invoke()
        }
    }

    override fun stopLoading() {
        disposables.dispose()
    }

    override fun setView(view: CommentsContract.View?) {
        this.view = view
    }

    override fun setSorting(sorting: SortOrder2) {
        this.sorting = sorting
        // A new order makes the pager reset and load again, so pages are requested with the new
        // sorting.
        pager.resetAndLoad()
    }

    override fun loadComments(entityId: Long, entityType: Int) {
        this.entityId = entityId
        this.entityType = entityType
        // Errors from loading replies are swallowed, and an empty result changes neither the count
        // nor the view.
        pendingDisposables.add(commentsFacade.loadReplies(entityId, entityType).subscribe({ comments ->
            if (comments.isNotEmpty()) {
                // Ascending order adds replies through showItems, and any other order prepends
                // them.
                if (sorting == SortOrder2.ASCENDING) {
                    loadedCount += comments.size
                    view?.showItems(comments)
                } else {
                    loadedCount += comments.size
                    view?.prependItems(comments)
                }
            }
        }, { error ->
            // errors are ignored
        }))
    }

    override fun countLoaded(): Long {
        return this.loadedCount
    }

}
