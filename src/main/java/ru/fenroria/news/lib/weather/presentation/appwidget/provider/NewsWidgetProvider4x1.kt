/*
 * Gives the shared NewsWidgetProvider base the 4x1 size by overriding its widgetType with
 * NewsWidgetType.Widget4x1, and changes nothing else.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.provider

import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType

/**
 * Provider of the 4x1 news widget: one news with its picture and counters.
 */
class NewsWidgetProvider4x1 : NewsWidgetProvider() {
    override val widgetType: NewsWidgetType = NewsWidgetType.Widget4x1
}
