/*
 * Provider whose layout and view strategy come from WidgetType.Widget4x1Info.
 */
package ru.fenroria.news.lib.weather.presentation.widget.provider

import unnamed.WidgetType

class WeatherWidgetProvider4x1Info : WeatherWidgetProvider() {
    override val widgetType: WidgetType = WidgetType.Widget4x1Info
}
