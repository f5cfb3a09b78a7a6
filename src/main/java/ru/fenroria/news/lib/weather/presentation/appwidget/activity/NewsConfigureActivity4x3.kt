package ru.fenroria.news.lib.weather.presentation.appwidget.activity

import unnamed.Screen
import unnamed.WidgetScreens

class NewsConfigureActivity4x3 : NewsConfigureActivity() {
    /**
     * The 4x3 widget always lists items, so the stored widget size plays no part in choosing this
     * screen.
     */
    override fun getWidgetConfigScreen(widgetId: Int): Screen {
        return WidgetScreens.widgetConfig4x3(widgetId)
    }
}
