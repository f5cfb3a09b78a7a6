/*
 * Dagger singleton component that builds the comments graph from CommentsModule and an outside
 * CommentsDependencies object. It injects the answer, rules and complaint fragments and exposes a
 * CacheCleaner. create hands the dependencies to the generated builder and then calls build, so
 * the dependencies must exist before the component does.
 */
package unnamed

import dagger.Component
import javax.inject.Singleton
import ru.fenroria.news.lib.comments.presentation.fragment.AnswerCommentFragment
import ru.fenroria.news.lib.comments.presentation.fragment.CommentComplainFragment
import ru.fenroria.news.lib.comments.presentation.fragment.CommentRulesFragment

@Singleton
@Component(modules = [CommentsModule::class], dependencies = [CommentsDependencies::class])
interface CommentsComponent : CommentsBase, CommentsScreen {
    fun openAnswerComment(fragment: AnswerCommentFragment)
    fun openCommentRules(fragment: CommentRulesFragment)
    fun openCommentComplain(fragment: CommentComplainFragment)

    /** What the comments keep in the realm, for the app's db handler. */
    fun dbHandler(): CacheCleaner

    companion object {
        fun create(
            commentsDependencies: CommentsDependencies
        ): CommentsComponent {
            return DaggerCommentsComponent.builder()
                .commentsDependencies(commentsDependencies)
                .build()
        }
    }
}
