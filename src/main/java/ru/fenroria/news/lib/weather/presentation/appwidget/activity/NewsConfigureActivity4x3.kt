/*
 * Always routes to the 4x3 configuration screen, with no region check, unlike the 4x1 and 4x2
 * activities.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.activity

import ru.terrakok.cicerone.androidx.FragmentScreen as Screen
import unnamed.WeatherRoutes as WidgetScreens

class NewsConfigureActivity4x3 : NewsConfigureActivity() {
    override fun getWidgetConfigScreen(widgetId: Int): Screen {
        return WidgetScreens.widgetConfig4x3(widgetId)
    }
}
