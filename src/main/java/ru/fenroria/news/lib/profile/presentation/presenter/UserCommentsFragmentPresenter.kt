/*
 * Shows one user's comments as a paged list. loadComments installs a loader callback and resolves
 * the user id. It then passes that id and 0 to the loader's setParams and calls loadMore. The
 * first page reaches the view as a whole list headed by a CommentTitle that carries the loader's
 * total count. Later pages are appended through addComments.
 */
package ru.fenroria.news.lib.profile.presentation.presenter

import moxy.InjectViewState
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.profile.presentation.view.UserCommentsFragmentView
import unnamed.CachedComment
import unnamed.CommentTitle
import unnamed.CommentsRepository
import io.reactivex.disposables.Disposable
import unnamed.ProfileFacade
import unnamed.UserCommentsLoader

@InjectViewState
class UserCommentsFragmentPresenter(
    private val profileFacade: ProfileFacade,
    private val userCommentsLoader: UserCommentsLoader,
    private val commentsFacade: CommentsRepository
) : BasePresenter<UserCommentsFragmentView>() {

    private var userIdSubscription: Disposable? = null

    /**
     * Builds a mixed list with the CommentTitle at index 0 followed by the comments. For 3
     * comments and a count of 42, the view gets 4 items with the title first.
     */
    private fun onCommentsLoaded(comments: List<CachedComment>, commentsCount: Int) {
        val list = mutableListOf<Any>()
        list.add(CommentTitle(commentsCount))
        list.addAll(comments)
        viewState.setComments(list)
    }

    private fun requestComments(userId: Long) {
        userCommentsLoader.setParams(userId, 0)
        userCommentsLoader.loadMore()
    }

    fun loadComments(userId: Long) {
        // The callback is set before any request, so the results of the first loadMore have a
        // callback to reach.
        userCommentsLoader.setCallback(object : UserCommentsLoader.Callback {

            override fun onLoaded(comments: List<CachedComment>, isFirstPage: Boolean) {
                if (isFirstPage) {
                    onCommentsLoaded(comments, userCommentsLoader.getCommentsCount())
                } else
                    viewState.addComments(comments)
            }

            override fun onFinished(isFinished: Boolean) {
                viewState.setLoadingFinished(isFinished)
            }
        })

        // 0 stands for the current user, whose id is taken from the profile first
        if (userId == 0L) {
            // The profile id arrives as a string. A non-numeric value maps to 0L and goes to
            // requestComments as is. Errors are only printed.
            this.userIdSubscription = profileFacade.getUserId()
                .map{ it.toLongOrNull()?:0L  }
                .subscribe(
                    { requestComments(it) },
                    { it.printStackTrace() })
        } else {
            requestComments(userId)
        }
    }

    fun refreshComments() {
        userCommentsLoader.refresh()
    }

    /**
     * Cancels the loader and disposes the id lookup if one was started. This stops requestComments
     * from running after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.userCommentsLoader.cancel()
        userIdSubscription?.dispose()
    }

    /**
     * Requests the next page with whatever parameters the loader already holds.
     */
    fun loadMoreComments(){
        userCommentsLoader.loadMore()
    }
}
