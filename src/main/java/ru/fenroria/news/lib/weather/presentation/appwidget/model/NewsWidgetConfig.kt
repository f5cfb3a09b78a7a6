/*
 * Describes one widget's settings: its id, layout type, refresh rate and whether the update time
 * is shown. The mutable Builder starts from an id and a type, apply can copy the user settings
 * from an existing config, and build freezes the values into a new config.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.model

data class NewsWidgetConfig(
    var id: Int = 0,
    val widgetType: NewsWidgetType,
    val refreshRate: Int,
    val isUpdateTimeVisible: Boolean = false,
) {
    class Builder(
        var id: Int = 0,
        var widgetType: NewsWidgetType,
        var refreshRate: Int = 0,
        var isUpdateTimeVisible: Boolean = false,

        ) {
        // Copies only the user-adjustable settings; id and widgetType stay unchanged
        fun apply(config: NewsWidgetConfig): Builder {
            refreshRate = config.refreshRate
            isUpdateTimeVisible = config.isUpdateTimeVisible
            return this
        }

        /**
         * Reads the builder's current fields, so any apply calls made before it decide refreshRate
         * and isUpdateTimeVisible.
         */
        fun build(): NewsWidgetConfig =
            NewsWidgetConfig(id, widgetType,  refreshRate, isUpdateTimeVisible)
    }
}
