/*
 * Widget configuration activity whose only difference from its parent is opening the 4x1
 * configuration screen for the given widget id.
 */
package ru.fenroria.news.lib.weather.presentation.ui.activity

import ru.terrakok.cicerone.androidx.FragmentScreen as FragmentScreenRoute
import unnamed.WeatherRoutes as WeatherScreens

class ConfigureActivity4x1 : ConfigureActivity() {
    override fun getWidgetConfigScreen(widgetId: Int): FragmentScreenRoute = WeatherScreens.configScreen4x1(widgetId)
}
