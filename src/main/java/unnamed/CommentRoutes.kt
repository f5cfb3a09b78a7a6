/*
 * Cicerone screens for the comments module. Each create lambda builds its fragment only when the
 * screen is shown, so every navigation gets a new fragment. commentScreen passes its arguments
 * positionally, so CommentListParams(recordId, commentId) sets newsId and authorId and leaves
 * commentPosition at -1, the sort descending and isProfile false.
 */
package unnamed

import ru.fenroria.news.lib.comments.presentation.fragment.AnswerCommentFragment
import ru.fenroria.news.lib.comments.presentation.fragment.CommentRulesFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentListFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The comments module's screens; each fragment is built when its screen is shown.
 */
object CommentRoutes {
    fun rules(): NavigationScreen = NavigationScreen.create { CommentRulesFragment.newInstance() }

    /** The answer to comment [commentId] of record [recordId]; comment 0 writes a new comment. */
    fun newComment(commentId: Long, recordId: Long): NavigationScreen =
        NavigationScreen.create { AnswerCommentFragment.newInstance(commentId, recordId) }

    /** The thread of record [recordId], opened at comment [commentId] (0 for none). */
    fun commentScreen(commentId: Long, recordId: Long): NavigationScreen =
        NavigationScreen.create { CommentListFragment.create(CommentListParams(recordId, commentId)) }
}
