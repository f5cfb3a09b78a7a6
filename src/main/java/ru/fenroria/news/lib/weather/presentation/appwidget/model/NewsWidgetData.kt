/*
 * Pairs a widget config with its news list; empty() gives a placeholder item with id 0.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.model

open class NewsWidgetData(
    val config: NewsWidgetConfig,
    val data: List<NewsDetailsWidget>? = null,
) {


    companion object{
        fun empty()  = NewsDetailsWidget(0)
    }

}
