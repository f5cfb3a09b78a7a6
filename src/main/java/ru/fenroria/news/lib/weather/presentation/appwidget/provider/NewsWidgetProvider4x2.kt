/*
 * Gives the shared NewsWidgetProvider base the 4x2 size by overriding its widgetType with
 * NewsWidgetType.Widget4x2, and changes nothing else.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.provider

import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType

/**
 * Provider of the 4x2 news widget: one news with its picture and counters.
 */
class NewsWidgetProvider4x2 : NewsWidgetProvider() {
    override val widgetType: NewsWidgetType = NewsWidgetType.Widget4x2
}
