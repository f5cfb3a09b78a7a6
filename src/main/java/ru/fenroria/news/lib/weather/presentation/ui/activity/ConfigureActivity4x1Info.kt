package ru.fenroria.news.lib.weather.presentation.ui.activity

import unnamed.FragmentScreenRoute
import unnamed.WeatherScreens

/**
 * Configuration screen for the 4x1 info widget.
 */
class ConfigureActivity4x1Info : ConfigureActivity() {
    override fun getWidgetConfigScreen(widgetId: Int): FragmentScreenRoute = WeatherScreens.configScreen4x1Info(widgetId)
}
