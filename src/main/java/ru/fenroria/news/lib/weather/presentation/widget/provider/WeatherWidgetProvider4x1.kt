/*
 * Provider whose layout and view strategy come from WidgetType.Widget4x1Forecast.
 */
package ru.fenroria.news.lib.weather.presentation.widget.provider

import unnamed.WidgetType

class WeatherWidgetProvider4x1 : WeatherWidgetProvider() {
    override val widgetType: WidgetType = WidgetType.Widget4x1Forecast
}
