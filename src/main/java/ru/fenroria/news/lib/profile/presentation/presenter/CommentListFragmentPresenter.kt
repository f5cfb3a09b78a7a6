/*
 * Runs a comment list screen. A listener installed at construction passes the comments
 * interactor's loading, refresh, paging and list events to the Moxy view state. User actions such
 * as voting, reply requests, deletion and navigation go either to the interactor or to the
 * navigator. Each delivered batch rebuilds the shared comments list from headerComments plus the
 * new rows. firstVisit comes from SharedPreferences in loadFirstPage and controls the pop-up, so
 * until that call runs it keeps its default of true.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import android.content.SharedPreferences

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import moxy.InjectViewState

import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.CommentListFragmentView

import unnamed.AuthFacade
import unnamed.authScreen
import unnamed.CommentRoutes
import unnamed.CommentsView
import unnamed.DefaultSetup
import unnamed.PreferencesFacade
import unnamed.ProfileFacade
import unnamed.ProfileRoutes
import unnamed.SortOrder2

@InjectViewState
class CommentListFragmentPresenter(
    private val entityId: Long,
    private val sourceId: Long,
    private val pageSize: Int,
    private val navigator: DefaultSetup?,
    private val authFacade: AuthFacade,
    private val profileFacade: ProfileFacade,
    private val commentsInteractor: CommentsView,
    private val preferencesFacade: PreferencesFacade,
    private val withReplies: Boolean,
    private val prefs: SharedPreferences?
) : BasePresenter<CommentListFragmentView>() {

    /**
     * These three fields record a vote made while signed out: the item, its direction, and that a
     * vote is waiting.
     */
    private var pendingId: Long = 0
    private var pendingFlag: Boolean = false
    private var pendingAuth: Boolean = false
    /**
     * Set by the refresh callback after its first reply load and never cleared in this class.
     */
    private var loadingMore: Boolean = false
    /**
     * While true, showComments and showProgress show the pop-up and hideProgress hides it.
     */
    private var firstVisit: Boolean = true


    /**
     * Rows placed ahead of every incoming batch; this class only reads it.
     */
    val headerComments: MutableList<Any> = ArrayList()
    /**
     * The same instance goes to setItems on each delivery and is refilled in place.
     */
    val comments: MutableList<Any> = ArrayList()


    init {
        commentsInteractor.setListView(object : CommentsView.CommentsListView {
            override fun showLoading(loading: Boolean) {
                viewState.showLoading(loading)
            }

            override fun setEmptyStateVisible(visible: Boolean) {
                // An empty state means the content is hidden, so the flag is inverted.
                viewState.setContentVisible(!visible)
            }

            override fun setRefreshing(refreshing: Boolean) {
                viewState.setRefreshing(refreshing)
            }

            override fun setErrorVisible(visible: Boolean) {

            }

            override fun setPageNumber(pageNumber: Int) {
                viewState.scrollToComment(pageNumber)
            }

            override fun showCommentsList(comments: List<Any>) {
                viewState.showComments(comments)
            }

            override fun showComments(
                incoming: MutableList<Any>,
                expectedCount: Int?,
                order: SortOrder2?,
                rootCommentId: Long?,
                initialLoad: Boolean
            ) {
                viewState.setContentVisible(true)
                if (firstVisit) {
                    viewState.setPopUpVisible(true)
                }
                // Each delivery replaces the list: 2 header rows plus 10 incoming rows give 12
                // rows.
                comments.clear()
                comments.addAll(headerComments)
                comments.addAll(incoming)
                viewState.setItems(comments)
                // Scrolling happens only when expectedCount is present. Ascending order scrolls to
                // the last row (12 rows gives 11); otherwise it scrolls to the expectedCount value
                // itself. An initial load also calls scrollToEnd, which subscribes the interactor.
                expectedCount?.let {
                    viewState.scrollToPosition(if (order == SortOrder2.ASCENDING) comments.size - 1 else it)
                    if (initialLoad) {
                        scrollToEnd()
                    }
                }
            }

            override fun removeDetailsItems(position: Int, count: Int, notify: Boolean) {
                // Forwards the same position and count to the view as a range-changed
                // notification.
                viewState.notifyRangeChanged(position, count)
            }

            override fun setLoadingMore(loading: Boolean) {
                viewState.setListLoading(loading)
            }

            override fun highlightComment(commentId: Long, animate: Boolean) {
                viewState.updateCommentVote(commentId, animate)
            }

        })
        // The sort order is read from preferences once, at construction.
        commentsInteractor.sortOrder = sortOrder

        // Replies of the source comment are requested only once
        commentsInteractor.setOnRefreshCallback {
            // A sourceId of 0 means there is no source comment, so nothing is loaded.
            sourceId.takeIf { it != 0L }?.let {
                if (!loadingMore) {
                    commentsInteractor.loadReplies(it)
                    loadingMore = true
                }
            }
        }


    }

    private fun loadComments(ithRootId: Long) {

        // The remote flag is read on every call. A signed-in user, or any user when the flag is
        // false, gets onRepliesRequested, whose callback opens the new-comment route for this root
        // and entity. A signed-out user with the flag true goes to the auth screen instead.
        FirebaseRemoteConfig.getInstance().run {
            val authRequired = getBoolean("comments_require_authorization")
            if (authFacade.isAuthorized()) {
                commentsInteractor.onRepliesRequested(ithRootId) {
                    navigator?.navigateTo(
                        CommentRoutes.newComment(
                            ithRootId,
                            entityId
                        )
                    )
                }
            } else if (authRequired) {
                navigator?.navigateTo(authScreen())
                return
            } else {
                commentsInteractor.onRepliesRequested(ithRootId) {
                    navigator?.navigateTo(
                        CommentRoutes.newComment(
                            ithRootId,
                            entityId
                        )
                    )
                }
            }
        }
    }

    private fun isFirstVisit(): Boolean {
        val key = "already_visited"
        // With null prefs, wasVisited is null and the write is skipped, so every call returns
        // true.
        val wasVisited = prefs?.getBoolean(key, false)
        if (wasVisited == null || wasVisited == false) {
            // Marks the visit so the next call returns false; apply writes asynchronously.
            prefs?.edit()?.putBoolean(key, true)?.apply()
            return true
        }
        return false
    }

    private val sortOrder: SortOrder2
        get() = if (preferencesFacade.commentSort() != SortOrder2.ASCENDING.key) SortOrder2.DESCENDING else SortOrder2.ASCENDING

    fun loadCommentsById(commentId: Long) {
        loadComments(commentId)
    }

    fun refreshComments() {
        // 0 is passed as the root id.
        loadComments(0)
    }

    fun handleBack(): Boolean {
        // Returns true even when navigator is null, so the back press counts as handled.
        navigator?.exit()
        return true
    }

    fun selectComment(root_id: Long) {
        commentsInteractor.loadReplies(root_id)
    }

    fun openComments(root_id: Long, subscriptionId: Long) {
        navigator?.navigateTo(CommentRoutes.commentScreen(subscriptionId, root_id))
    }

    fun resetPaging() {
        commentsInteractor.unsubscribe()
    }

    fun selectItem(pos: Int) {
        viewState.scrollToComment(pos)
    }

    fun likeComment(comm_id: Long) {
        commentsInteractor.onExpandChanged(comm_id, true)
    }

    fun clearFilters() {
        commentsInteractor.dispose()
    }

    fun setFilter(savedFilter: Int) {
        commentsInteractor.onSelected(savedFilter)
    }

    fun openProfile(sourceSubscriptionId: Long) {
        navigator?.navigateTo(ProfileRoutes.userDetails(sourceSubscriptionId))

    }

    fun restart() {
        // Starts a fresh first-page load, then unsubscribes the interactor.
        loadFirstPage()
        commentsInteractor.unsubscribe()
    }

    fun onVote(itemId: Long, b: Boolean) {
        // Signed in: the rating goes to the interactor with 0 as the middle argument. Otherwise
        // the vote is stored in the pending fields and the auth screen opens.
        if (authFacade.isAuthorized()) {
            commentsInteractor.onRatingChanged(itemId, 0, b)
        } else {
            pendingAuth = true
            pendingId = itemId
            pendingFlag = b
            navigator?.navigateTo(authScreen())

        }
    }

    fun onLoadComplete() {
        // Hides the first-visit pop-up before asking the interactor to refresh.
        viewState.hideProgress()
        commentsInteractor.refresh()
    }

    fun getSortDirection(): SortOrder2 {
        return commentsInteractor.sortOrder
    }

    override fun onDestroy() {
        // The interactor is cancelled before the base presenter tears down.
        commentsInteractor.cancel()
        super.onDestroy()
    }

    fun getCommentCount(): Int {
        return commentsInteractor.count
    }

    fun loadFirstPage() {
        // Must run before the load so the first showComments sees the correct firstVisit; the
        // count is reset to 0.
        firstVisit = isFirstVisit()
        commentsInteractor.setCommentsCount(0)
        commentsInteractor.loadComments(entityId, pageSize, withReplies)
    }

    fun scrollToEnd() {
        commentsInteractor.subscribe()
    }

    /**
     * The list shows [position] as its first row: once the reader has scrolled off the top the
     * first visit's hint goes.
     */
    fun onScrollRequested(position: Int) {
        // At position 0 the pop-up stays.
        if (position > 0) {
            hideProgress()
        }
    }

    fun hideProgress() {
        if (firstVisit) {
            viewState.setPopUpVisible(false)
        }
    }

    fun showProgress() {
        if (firstVisit) {
            viewState.setPopUpVisible(true)
        }
    }

    fun deleteComment(commentId: Long) {
        if (authFacade.isAuthorized()) {
            viewState.showLoading(true)
            // On success, loading is hidden and onLoadComplete refreshes the list. On failure, the
            // error goes to the view. The subscription is handed to addToComposite.
            val disposable = profileFacade.deleteUserProfile(commentId)
                .subscribe(
                    {
                        viewState.showLoading(false)
                        onLoadComplete()
                    },
                    {
                        viewState.showLoading(false)
                        viewState.showError(it)
                    }
                )
            addToComposite(disposable)
        } else {
            // Signed-out users are sent to the auth screen without a request.
            navigator?.navigateTo(authScreen())
        }

    }

    companion object {
    }

}
