/*
 * Contract between a comments loader and its view. The loader pages through one entity's comments
 * and notifies data listeners, and the view receives whole lists, prepended lists, two loading
 * flags, an empty state, and separate errors for the first load and for appending.
 */
package unnamed

/**
 * The paged comments of one entity (a record) as CommentsPresenter loads them: the pages in the
 * chosen order, the comments pushed live for it, the top comments and the count from the first
 * page.
 */
interface CommentsContract {

    /**
     * The top comments that came with the first page, if any.
     */
    fun getRequest(): TopComments?

    fun refresh()

    fun cancel()

    fun loadMore()

    fun addDataListener(listener: () -> Unit)

    fun stopLoading()

    fun setView(view: View?)

    fun setSorting(sorting: SortOrder2)

    /**
     * An entity id together with a numeric entity type picks what is loaded; the sorting and the
     * view are set through their own calls.
     */
    fun loadComments(entityId: Long, entityType: Int)

    fun countLoaded(): Long

    /**
     * What the loaded comments are shown on.
     */
    interface View {
        /**
         * showItems receives a complete list, while prependItems adds comments before the ones
         * already shown.
         */
        fun showItems(comments: List<Comment2>)

        fun prependItems(comments: List<Comment2>)

        fun showLoading(loading: Boolean)

        fun setLoading(loading: Boolean)

        fun showEmpty()

        fun showAppendError(error: Throwable)

        fun showError(error: Throwable)
    }
}
