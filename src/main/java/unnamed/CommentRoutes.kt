package unnamed

import ru.fenroria.news.lib.comments.presentation.fragment.CommentRulesFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The comments module's screens; each fragment is built when its screen is shown.
 */
object CommentRoutes {
    fun rules(): NavigationScreen = NavigationScreen.create { CommentRulesFragment.newInstance() }
}
