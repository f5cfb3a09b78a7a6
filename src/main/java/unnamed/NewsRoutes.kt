package unnamed

import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The news tab's screens; each fragment is built only when its screen is shown.
 */
object NewsRoutes {

    /**
     * The news tab's root: the digest.
     */
    fun newsScreen(): NavigationScreen = NavigationScreen.create { DigestFragment.newInstance() }
}
