/*
 * Provider whose layout and view strategy come from WidgetType.Widget2x1.
 */
package ru.fenroria.news.lib.weather.presentation.widget.provider

import unnamed.WidgetType

class WeatherWidgetProvider2x1 : WeatherWidgetProvider() {
    override val widgetType: WidgetType = WidgetType.Widget2x1
}
