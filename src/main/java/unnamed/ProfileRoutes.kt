package unnamed

import ru.fenroria.news.lib.profile.presentation.ui.fragment.WebFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The profile tab's screens; each fragment is built only when its screen is shown.
 */
object ProfileRoutes {

    fun linkScreen(params: LinkParams): NavigationScreen =
        NavigationScreen.create { WebFragment.newInstance(params.url, params.name) }
}
