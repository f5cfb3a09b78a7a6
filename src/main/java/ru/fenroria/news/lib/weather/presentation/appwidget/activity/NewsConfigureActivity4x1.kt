/*
 * Picks the 4x1 widget configuration screen, using the alternate variant when the stored region id
 * is 478 and the standard one otherwise.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.activity

import ru.terrakok.cicerone.Screen as ScreenRoute
import unnamed.WeatherRoutes as WidgetScreens

class NewsConfigureActivity4x1 : NewsConfigureActivity() {
    override fun getWidgetConfigScreen(widgetId: Int): ScreenRoute {
        return when (preferencesFacade.regionId()) {
            478 -> WidgetScreens.widgetConfig4x1Alt(widgetId)
            else -> WidgetScreens.widgetConfig4x1(widgetId)
        }
    }
}
