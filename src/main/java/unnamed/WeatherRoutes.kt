package unnamed

import ru.fenroria.news.lib.weather.presentation.ui.activity.WeatherSettingsActivity
import ru.fenroria.news.lib.weather.presentation.ui.fragment.WeatherPagerFragment
import ru.terrakok.cicerone.androidx.ActivityScreen
import ru.terrakok.cicerone.androidx.FragmentScreen as NavigationScreen

/**
 * The weather module's routes: the weather tab's root and the settings (the city list), which open
 * only when a navigator shows them.
 */
object WeatherRoutes {
    fun weatherScreen(): NavigationScreen = NavigationScreen.create { WeatherPagerFragment.create() }

    fun settings(): ActivityScreen = ActivityScreen.create { WeatherSettingsActivity.createIntent(it) }
}
