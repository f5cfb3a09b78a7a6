/*
 * Builds navigation screens for the map and exchange fragments. Each screen wraps a lambda, so its
 * fragment is created only when the lambda is invoked.
 */
package unnamed

import ru.fenroria.news.lib.exchange.presentation.ui.fragment.ExchangeFragment
import ru.fenroria.news.lib.exchange.presentation.ui.fragment.MapFragment
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

fun mapScreen(mapArguments: MapFragment.MapArgs): NavigationScreen {
    return NavigationScreen.create {
        MapFragment.newInstance(mapArguments)
    }
}

fun exchangeScreen(): NavigationScreen {
    return NavigationScreen.create {
        ExchangeFragment.newInstance()
    }
}
