/*
 * Holds the paging state for one user: the next page counter, the total the server last reported,
 * and how many comments have arrived. loadMore asks for page + 1 and updates that state, while
 * setParams and refresh reset it.
 */
package unnamed

import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Pages through a user's comments (getUserComments) for the comments tab of a profile and hands
 * each page to its [Callback]; a page is asked for only when none is loading and more remain.
 */
class UserCommentsLoader @Inject constructor(
    private val commentsFacade: CommentsRepository,
    private val preferencesFacade: PreferencesFacade
) {

    interface Callback {
        fun onLoaded(comments: List<CachedComment>, isFirstPage: Boolean)

        fun onFinished(isFinished: Boolean)
    }

    private var callback: Callback? = null
    private var userId = 0L
    private var page = 0
    private var commentsCount = 0
    private var loadedCount = 0
    private var request: Disposable? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Starts over at [page] for [userId]; the next [loadMore] asks for that page. */
    fun setParams(userId: Long, page: Int) {
        cancel()
        this.userId = userId
        this.page = page
        loadedCount = 0
    }

    /** The user's comments in all, as the last page told. */
    fun getCommentsCount(): Int = commentsCount

    fun loadMore() {
        // Skips while a request runs, or, once past page 0, when every counted comment has
        // arrived; page 0 always loads.
        if (request != null || (page > 0 && loadedCount >= commentsCount)) return
        // Read before the page advances, so the callback learns that this was the first page.
        val first = page == 0
        request = commentsFacade.loadUserComments(userId, page + 1, PAGE_SIZE, preferencesFacade.regionId())
            .subscribe({ counter ->
                request = null
                page++
                commentsCount = counter.total
                // With a total of 45 and pages of 20, the loaded count goes 20, 40, then 45, and
                // the third page reports finished.
                loadedCount += counter.comments.size
                callback?.onLoaded(counter.comments, first)
                callback?.onFinished(counter.comments.isEmpty() || loadedCount >= commentsCount)
            }, { error ->
                request = null
                // On error the page does not advance, so the next loadMore asks for the same page
                // again.
                error.printStackTrace()
                callback?.onFinished(true)
            })
    }

    /** Loads the first page again. */
    fun refresh() {
        setParams(userId, 0)
        loadMore()
    }

    fun cancel() {
        request?.dispose()
        request = null
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
