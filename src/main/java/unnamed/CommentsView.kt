/*
 * Declares the contract between the comments logic and its screen. CommentsView adds comment
 * loading, paging, sorting, subscription and deletion operations to several listener interfaces,
 * and CommentsListView describes what a list UI must render. CommentsListCallbacks gives empty
 * defaults for every CommentsListView member except highlightComment, so an implementer overrides
 * only what it uses.
 */
package unnamed

interface CommentsView : BaseView, CommentsListener, SelectionCallback, ErrorView {

    var sortOrder: SortOrder2

    fun setListView(listView: CommentsView.CommentsListView?)

    fun retry()

    fun setCommentsCount(count: Int)

    /**
     * Callers may omit silent and pullRefresh, which both default to false.
     */
    fun loadComments(id: Long, page: Int, silent: Boolean = false, pullRefresh: Boolean = false)

    fun refresh()

    fun subscribe()

    fun unsubscribe()

    fun cancel()

    fun loadReplies(id: Long)

    fun dispose()

    fun deleteComment(commentId: Long)

    fun setOnRefreshCallback(refreshQueue: (() -> Unit)?)

    fun clearComments()

    interface CommentsListView {
        fun setRefreshing(refreshing: Boolean)
        fun showCommentsList(comments: List<Any>)
        fun removeDetailsItems(start: Int, end: Int, notify: Boolean = true)
        fun setEmptyStateVisible(visible: Boolean)
        fun setErrorVisible(visible: Boolean)
        fun showLoading(show:Boolean)
        fun setPageNumber(page:Int)
        fun setLoadingMore(loadingMore: Boolean)
        fun highlightComment(commentId: Long, highlight: Boolean)
        // Only list is required; page, replySortOrder and commentId default to null, and add
        // defaults to false.
        fun showComments(
            list: MutableList<Any>,
            page: Int? = null,
            replySortOrder: SortOrder2? = null,
            commentId: Long? = null,
            add: Boolean = false
        )
    }

    /**
     * Overrides here cannot declare defaults, so callers still get the defaults declared in
     * CommentsListView, such as notify = true and the null page of showComments.
     */
    interface CommentsListCallbacks : CommentsView.CommentsListView {
        override fun setRefreshing(refreshing: Boolean) {

        }
        override fun setPageNumber(page: Int){

        }
        override fun setEmptyStateVisible(visible: Boolean) {

        }
        override fun setErrorVisible(visible: Boolean) {

        }

        override fun showLoading(show: Boolean) {

        }

        override fun showComments(
            list: MutableList<Any>,
            page: Int?,
            replySortOrder: SortOrder2?,
            commentId: Long?,
            add: Boolean
        ) {

        }

        override fun setLoadingMore(loadingMore: Boolean) {


        }
        override fun removeDetailsItems(start: Int, end: Int, notify: Boolean) {

        }

        override fun showCommentsList(comments: List<Any>) {
        }

    }
}
