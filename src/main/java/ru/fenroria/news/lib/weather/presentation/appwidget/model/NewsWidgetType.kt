/*
 * Lists the news widget variants and gives each one three things: the layout resource to inflate,
 * an update strategy bound to one app widget id, and a way to turn a news list into
 * NewsWidgetData. The variant stored in NewsWidgetConfig.widgetType is the one these methods are
 * called on. Every constant overrides all three abstract methods, so a new constant must implement
 * each of them. In all shown constants createWidgetData passes the config and list through
 * unchanged, so the data it returns is never null.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.model

import ru.fenroria.news.lib.weather.R
import ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy.NewsWidget4x1UpdateStrategy
import ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy.NewsWidget4x2UpdateStrategy
import ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy.NewsWidget4x3UpdateStrategy
import ru.fenroria.news.lib.weather.presentation.appwidget.updateStrategy.NewsWidgetUpdateStrategy

enum class NewsWidgetType {
    Widget4x1 {
        override fun getViewRes() = R.layout.new_widget_4x1
        // A new strategy object is built on every call, tied to the given appWidgetId.
        override fun getUpdateStrategy(appWidgetId: Int): NewsWidgetUpdateStrategy = NewsWidget4x1UpdateStrategy(appWidgetId)

        override fun createWidgetData(
            config: NewsWidgetConfig,
            newsDetailsWidgets: List<NewsDetailsWidget>
        ): NewsWidgetData {
            // The list is stored as given; an empty input list gives an empty list, not null data.
            return  NewsWidgetData(config, newsDetailsWidgets)
        }
    },

    Widget4x2 {
        override fun getViewRes() = R.layout.new_widget_4x2
        override fun getUpdateStrategy(appWidgetId: Int): NewsWidgetUpdateStrategy = NewsWidget4x2UpdateStrategy(appWidgetId)

        override fun createWidgetData(
            config: NewsWidgetConfig,
            newsDetailsWidgets: List<NewsDetailsWidget>
        ): NewsWidgetData {
            return  NewsWidgetData(config, newsDetailsWidgets)
        }
    },

    Widget4x3 {
        override fun getViewRes() = R.layout.news_widget_4x3
        override fun getUpdateStrategy(appWidgetId: Int): NewsWidgetUpdateStrategy = NewsWidget4x3UpdateStrategy(appWidgetId)

        override fun createWidgetData(
            config: NewsWidgetConfig,
            newsDetailsWidgets: List<NewsDetailsWidget>
        ): NewsWidgetData {
            return  NewsWidgetData(config, newsDetailsWidgets)
        }
    },

    /**
     * Uses the same layout and the same strategy class as Widget4x3; only its name differs from
     * that constant.
     */
    Widget4x1FONTANKA {
        override fun getViewRes() = R.layout.news_widget_4x3
        override fun getUpdateStrategy(appWidgetId: Int): NewsWidgetUpdateStrategy = NewsWidget4x3UpdateStrategy(appWidgetId)

        override fun createWidgetData(
            config: NewsWidgetConfig,
            newsDetailsWidgets: List<NewsDetailsWidget>
        ): NewsWidgetData {
            return  NewsWidgetData(config, newsDetailsWidgets)
        }
    },

    /**
     * Like Widget4x1FONTANKA, this resolves to the news_widget_4x3 layout and
     * NewsWidget4x3UpdateStrategy.
     */
    Widget4x2FONTANKA {
        override fun getViewRes() = R.layout.news_widget_4x3
        override fun getUpdateStrategy(appWidgetId: Int): NewsWidgetUpdateStrategy = NewsWidget4x3UpdateStrategy(appWidgetId)

        override fun createWidgetData(
            config: NewsWidgetConfig,
            newsDetailsWidgets: List<NewsDetailsWidget>
        ): NewsWidgetData {
            return  NewsWidgetData(config, newsDetailsWidgets)
        }
    };
    /**
     * Returns a layout id from the generated R class, used to inflate the widget's views.
     */
    abstract fun getViewRes(): Int

    abstract fun getUpdateStrategy(appWidgetId: Int): NewsWidgetUpdateStrategy

    abstract fun createWidgetData(
        config: NewsWidgetConfig,
        newsDetailsWidgets: List<NewsDetailsWidget>
    ): NewsWidgetData
}
