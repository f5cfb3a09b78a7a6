package ru.fenroria.news.lib.weather.presentation.ui.activity

import unnamed.FragmentScreenRoute
import unnamed.WeatherScreens

/**
 * Configuration screen for the 4x2 widget.
 */
class ConfigureActivity4x2 : ConfigureActivity() {

    override fun getWidgetConfigScreen(widgetId: Int): FragmentScreenRoute = WeatherScreens.configScreen4x2(widgetId)
}
