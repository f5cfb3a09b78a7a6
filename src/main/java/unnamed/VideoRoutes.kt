package unnamed

import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The video tab's screens; each fragment is built only when its screen is shown.
 */
object VideoRoutes {

    /** The tab's root: the pager of the digest's videos. */
    fun videoScreen(): NavigationScreen = NavigationScreen.create { VideoFragment.create() }
}
