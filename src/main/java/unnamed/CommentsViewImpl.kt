/*
 * Keeps the comments screen's state between the paging loader, the repository and the list view.
 * The loader feeds root comments through loaderView into shown, replies are spliced in from the
 * repository, and every change redraws the whole list. setListView attaches or detaches loaderView
 * from the loader, so without a list the loader reports nowhere. objectId stays 0 until
 * loadComments picks a record, while sortOrder and shown carry over between loads. Vote and reply
 * subscriptions are held in disposables, which dispose clears.
 */
package unnamed

import io.reactivex.disposables.CompositeDisposable

/**
 * The comments of one record as its screen shows them: the loader pages the root comments (in the
 * chosen order, with the new ones that the server pushes), the facade gives a comment's answers and
 * takes the votes; the region is the comments' type.
 */
class CommentsViewImpl(
    private val commentsFacade: CommentsRepository,
    private val commentsLoader: CommentsContract,
    private val preferencesFacade: PreferencesFacade
) : CommentsView {

    /**
     * Set from outside and lowered by deleteComment, never below 0; the header row shows the
     * loader's countLoaded, not this value.
     */
    override var count: Int = 0

    /**
     * A new order reloads the open thread from its first page (before one is open the order is
     * only kept: a load of no record would hold the loader until it ends).
     */
    override var sortOrder: SortOrder2 = SortOrder2.ASCENDING
        set(value) {
            field = value
            // Emptying shown first keeps the reloaded first page from landing after rows in the
            // old order.
            shown.clear()
            if (objectId != 0L) commentsLoader.setSorting(value)
        }

    /**
     * Null before setListView and after dispose; every call on it is null-safe, so late loader or
     * Rx callbacks draw nothing.
     */
    private var listView: CommentsView.CommentsListView? = null
    private var refreshCallback: (() -> Unit)? = null
    /**
     * 0 means no record is open; loadComments compares against it to tell a new record from the
     * same one.
     */
    private var objectId = 0L
    /**
     * Root comments in display order, plus replies spliced in by loadReplies; answers nested in
     * childList are expanded only when drawing.
     */
    private val shown = ArrayList<Comment2>()
    /**
     * Holds the ids of the comments the reader expanded, updated by onExpandChanged.
     */
    private val expanded = HashSet<Long>()
    private val disposables = CompositeDisposable()

    /** What the loader shows goes to the list in the thread's order. */
    private val loaderView = object : CommentsContract.View {
        override fun showItems(comments: List<Comment2>) {
            shown.addAll(comments)
            showComments()
        }

        override fun prependItems(comments: List<Comment2>) {
            // Comments pushed later go on top of those already shown.
            shown.addAll(0, comments)
            showComments()
        }

        override fun showLoading(loading: Boolean) {
            listView?.showLoading(loading)
            // The end of a load also stops the pull-to-refresh spinner that loadComments starts.
            if (!loading) listView?.setRefreshing(false)
        }

        override fun setLoading(loading: Boolean) {
            listView?.setLoadingMore(loading)
        }

        override fun showEmpty() {
            listView?.setEmptyStateVisible(true)
        }

        override fun showAppendError(error: Throwable) {
            // A failed next page only stops the footer spinner; the rows already shown stay.
            listView?.setLoadingMore(false)
        }

        override fun showError(error: Throwable) {
            listView?.setRefreshing(false)
            listView?.setErrorVisible(true)
        }
    }

    /**
     * The thread's rows, all of them each time: its header (the count and the order), then each
     * comment with its answers under it, nested by their level.
     */
    private fun showComments() {
        // The empty state follows shown alone, while the header row is still drawn.
        listView?.setEmptyStateVisible(shown.isEmpty())
        val rows = ArrayList<Any>()
        rows.add(CommentsBlockTitleItem(commentsLoader.countLoaded(), sortOrder))
        rows.addAll(withAnswers(shown).toItemList())
        listView?.showComments(rows)
    }

    /**
     * Depth-first: for root A with childList [B], where B holds [C], this yields [A, B, C], so
     * each answer follows its parent.
     */
    private fun withAnswers(comments: List<Comment2>): List<Comment2> =
        comments.flatMap { listOf(it) + withAnswers(it.childList) }

    override fun setListView(listView: CommentsView.CommentsListView?) {
        this.listView = listView
        // Passing null detaches loaderView too, so the loader stops reporting into a gone list.
        commentsLoader.setView(if (listView != null) loaderView else null)
    }

    override fun retry() {
        // The error is hidden first, so a second failure shows it again.
        listView?.setErrorVisible(false)
        commentsLoader.loadMore()
    }

    override fun setCommentsCount(count: Int) {
        this.count = count
    }

    /**
     * Another record starts its thread anew from the first page (with the comments pushed for it);
     * the same record loads its next page, or its first again on a pull to refresh.
     */
    override fun loadComments(id: Long, page: Int, silent: Boolean, pullRefresh: Boolean) {
        listView?.setErrorVisible(false)
        // The page number is passed on before any branch, whichever case follows.
        listView?.setPageNumber(page)
        if (id != objectId) {
            objectId = id
            shown.clear()
            if (!silent) listView?.showLoading(true)
            // setSorting comes after loadComments, because sortOrder's setter skips it while
            // objectId is 0. For example, loadComments(5, 1, false, false) from 0 opens record 5
            // in the current order, and a later loadComments(5, 2, false, false) takes the last
            // branch.
            commentsLoader.loadComments(id, preferencesFacade.regionId())
            commentsLoader.setSorting(sortOrder)
        } else if (pullRefresh) {
            listView?.setRefreshing(true)
            refresh()
        } else {
            if (!silent) listView?.setLoadingMore(true)
            // For the same record with no pull, shown is kept and the loader's refresh is called,
            // not this class's refresh, so the repository is not reloaded.
            commentsLoader.refresh()
        }
    }

    override fun refresh() {
        // The order matters: shown is emptied before the repository reloads and the loader
        // fetches, so the new rows don't follow the old ones. The callback runs last.
        shown.clear()
        commentsFacade.reloadComments()
        commentsLoader.loadMore()
        refreshCallback?.invoke()
    }

    override fun subscribe() {
        // Restarts loading of the record in objectId with the current region; before any
        // loadComments, this asks for record 0.
        commentsLoader.loadComments(objectId, preferencesFacade.regionId())
    }

    override fun unsubscribe() {
        commentsLoader.stopLoading()
    }

    override fun cancel() {
        commentsLoader.cancel()
    }

    /** A comment's answers go under it. */
    override fun loadReplies(id: Long) {
        disposables.add(commentsFacade.loadReplies(id, 1).subscribe({ replies ->
            val at = shown.indexOfFirst { it.commentData.id == id }
            val known = shown.map { it.commentData.id }.toSet()
            // Replies go right after their parent, or at the end if the parent isn't in shown (at
            // is -1). Ids already shown are skipped. For example, shown [10, 20] with replies [11,
            // 20] for 10 gives [10, 11, 20].
            shown.addAll(if (at < 0) shown.size else at + 1, replies.filter { it.commentData.id !in known })
            showComments()
        }, { listView?.setErrorVisible(true) }))
    }

    override fun dispose() {
        // clear disposes the held subscriptions but lets the CompositeDisposable take new ones;
        // listView is nulled last.
        disposables.clear()
        commentsLoader.cancel()
        listView = null
    }

    override fun deleteComment(commentId: Long) {
        // Only entries of shown are removed: a root, or a reply spliced in by loadReplies. An
        // answer nested in a childList stays drawn. count drops by one even when no row matched,
        // floored at 0.
        shown.removeAll { it.commentData.id == commentId }
        count = maxOf(0, count - 1)
        showComments()
    }

    override fun setOnRefreshCallback(refreshQueue: (() -> Unit)?) {
        refreshCallback = refreshQueue
    }

    override fun clearComments() {
        shown.clear()
        // Empties both the local list and the repository's store; the redraw leaves only the
        // header and shows the empty state.
        commentsFacade.clearComments()
        showComments()
    }

    /** The vote goes to the server; the comment is shown highlighted while it does. */
    override fun onRatingChanged(commentId: Long, rating: Long, isPositiveVote: Boolean) {
        listView?.highlightComment(commentId, true)
        // The highlight ends on success and on failure alike.
        disposables.add(commentsFacade.voteForComment(commentId, objectId,
            if (isPositiveVote) VoteType.POSITIVE else VoteType.NEGATIVE, preferencesFacade.regionId())
            .subscribe({ listView?.highlightComment(commentId, false) },
                { listView?.highlightComment(commentId, false) }))
    }

    override fun onRepliesRequested(commentId: Long, callback: () -> Unit) {
        loadReplies(commentId)
        // The callback runs as soon as the request starts, not when the replies arrive.
        callback()
    }

    override fun onExpandChanged(commentId: Long, isExpanded: Boolean) {
        if (isExpanded) expanded.add(commentId) else expanded.remove(commentId)
    }

    /** A picked position of the order menu: 0 oldest first, else newest first; kept for the next thread. */
    override fun onSelected(position: Int) {
        sortOrder = if (position == 0) SortOrder2.ASCENDING else SortOrder2.DESCENDING
        // Stored by the order's key after the setter has already reloaded the open thread.
        preferencesFacade.setCommentSort(sortOrder.key)
    }

    override fun onComplete() {
        listView?.setLoadingMore(false)
    }
}
