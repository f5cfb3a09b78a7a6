package unnamed

import ru.fenroria.news.lib.comments.presentation.fragment.AnswerCommentFragment
import ru.fenroria.news.lib.comments.presentation.fragment.CommentComplainFragment
import ru.fenroria.news.lib.comments.presentation.fragment.CommentRulesFragment

/**
 * Dagger component for the comments feature, injecting the answer, rules and complaint fragments.
 */
interface CommentsComponent : CommentsBase, CommentsScreen {
    fun openAnswerComment(fragment: AnswerCommentFragment)
    fun openCommentRules(fragment: CommentRulesFragment)
    fun openCommentComplain(fragment: CommentComplainFragment)

    companion object {
        fun create(
            commentsDependencies: CommentsDependencies
        ): CommentsComponent {
            // The builder needs the comments dependencies set before build.
            return DaggerCommentsComponent.builder()
                .commentsDependencies(commentsDependencies)
                .build()
        }
    }
}
