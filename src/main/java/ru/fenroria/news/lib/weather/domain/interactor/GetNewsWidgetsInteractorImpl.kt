/*
 * Builds the data shown by news app widgets from a list of up to 12 news items. The list comes
 * from the network, or from a cached JSON copy when the request fails. loadNews fetches the items,
 * strips photos for region 478 and caches any non-empty result in prefsStorage. getWidgets and
 * getWidgetData then pair those items with per-widget configs, which are stored as a JSON map from
 * widget id to config JSON. getData reads only the cache, synchronously. Item counts and the
 * zeroing of view and comment counters depend on the region id read from mPreferencesFacade.
 */
package ru.fenroria.news.lib.weather.domain.interactor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.fenroria.news.lib.config.data.storage.PreferencesStorage as PrefsStorage
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.utils.stripHtmlToText
import ru.fenroria.news.lib.core.websocket.model.News
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CommonComponent as ConfigComponent
import unnamed.NewsListInteractor
import unnamed.NewsListParams as NewsRequestParams
import unnamed.NewsListRequest as NewsRequestData
import unnamed.PreferencesFacade
import unnamed.WeatherService as WeatherApiService

class GetNewsWidgetsInteractorImpl constructor(
    private val prefsStorage : PrefsStorage,
    private val mPreferencesFacade: PreferencesFacade,
    private val context: Context,
    private val weatherApiService: WeatherApiService
): NewsListInteractor {
    override fun getWidgets(): Single<List<NewsWidgetData>> {
        return loadNews()
            .map {newsList ->
                val widgetProgramsStr = prefsStorage.getNewsWidgetConfig()
                // Throwing inside map turns the Single into an error, so subscribers get
                // DataNotFoundException when no widget has been configured yet.
                if (widgetProgramsStr.isEmpty()) throw DataNotFoundException("The widget list is empty")
                val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
                val map: HashMap<String, String> = Gson().fromJson<HashMap<String, String>>(widgetProgramsStr, typeToken)
                val widgetDataList = mutableListOf<NewsWidgetData>()
                // HashMap iteration order is unspecified, so the result is not ordered by widget
                // id. Every widget receives the full, untrimmed news list, and its counters are
                // not zeroed here.
                for ((_, value) in map) {
                    val cfg: NewsWidgetConfig = Gson().fromJson<NewsWidgetConfig>(value, NewsWidgetConfig::class.java)
                    val newsDetailsList = newsList.map {news ->
                        NewsDetailsWidget(
                            news.id ?: 0,
                            stripHtmlToText(news.header ?: ""),
                            news.viewsCount ?: 0,
                            news.commentsCount ?: 0,
                            news.mainPhoto?.url ?: ""
                        )
                    }
                    widgetDataList.add(NewsWidgetData(cfg, newsDetailsList))
                }
                widgetDataList.toList()
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun removeWidget(widgetId: Int): Single<Boolean> {
        // Single.just evaluates its argument right away, so the removal runs on the caller's
        // thread when removeWidget is called. The schedulers only affect where the Boolean is
        // delivered.
        return Single.just(prefsStorage.removeWidgetConfig(widgetId)).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Makes no network call. An empty cache yields an empty list, so a widget can render before
     * any load has succeeded.
     */
    override fun getData(config : String): List<NewsDetailsWidget> {
        val cachedNews = prefsStorage.getSaveDataWidget()
        val newsList : List<News> = if (cachedNews.isNotEmpty())
            Gson().fromJson(cachedNews, object : TypeToken<MutableList<News>>() {}.type)
        else emptyList()

        // For example, in region 478 with config "Widget4x1FONTANKA", only the first cached item
        // is mapped. Any other region gets up to 12 items.
        return newsList.take(countForKey(config)).map {
            NewsDetailsWidget(
                it.id ?: 0,
                stripHtmlToText(it.header ?: ""),
                if (getRegionId() == 478) 0 else it.viewsCount ?: 0,
                if (getRegionId() == 478) 0 else it.commentsCount ?: 0,
                it.mainPhoto?.url ?: "",
            )
        }
    }

    override fun getRegionId(): Int {
        return mPreferencesFacade.regionId()
    }

    override fun getWidgetData(widgetId: Int, widgetType : NewsWidgetType): Single<NewsWidgetData> {
        return loadNews()
            .map {
                // Falls back to a default config with 3600 for this id in two cases: when nothing
                // is stored at all, and when the stored map has no entry for this widget id.
                val widgetConfig : NewsWidgetConfig =
                    if (prefsStorage.getNewsWidgetConfig().isEmpty())
                        NewsWidgetConfig(widgetId, widgetType, 3600)
                    else
                        prefsStorage.getNewsWidgetConfig().let { configsJson ->
                            val type = object : TypeToken<HashMap<String, String>>() {}.type
                            val map: HashMap<String, String> = Gson().fromJson<HashMap<String, String>>(configsJson, type)
                            var configStr = map[widgetId.toString()] ?: ""
                            if (configStr.isEmpty()) NewsWidgetConfig(widgetId, widgetType, 3600)
                            else Gson().fromJson(configStr, NewsWidgetConfig::class.java)
                        }
                // Because loadNews recovers from its own errors, this map sees an empty list
                // rather than an error when both the network and the cache come up empty.
                val newsDetailsList = it.map {news ->
                    NewsDetailsWidget(
                        news.id ?: 0,
                        stripHtmlToText(news.header ?: ""),
                        if (getRegionId() == 478) 0 else news.viewsCount ?: 0,
                        if (getRegionId() == 478) 0 else news.commentsCount ?: 0,
                        news.mainPhoto?.url ?: ""
                    )
                }
                widgetType.createWidgetData(
                    widgetConfig,
                    newsDetailsList.take(countForType(widgetType))
                )
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun saveWidgetConfig(widgetId: Int, currentConfig: NewsWidgetConfig) : Single<Boolean> {
        val configJson = Gson().toJson(currentConfig)
        // The config is written when this method is called, not on subscription, and the call
        // applies no schedulers.
        return Single.just(prefsStorage.storeWidgetConfig(widgetId, configJson))
    }

    // Number of news items shown by a widget of the given kind
    private fun countForKey(config: String): Int {
        return if (getRegionId() == 478) {
            when (config) {
                "Widget4x1FONTANKA" -> 1
                "Widget4x2FONTANKA" -> 3
                else -> 12
            }
        } else 12
    }

    /**
     * Mirrors countForKey, but matches on the enum value instead of its string name.
     */
    private fun countForType(widgetType: NewsWidgetType): Int {
        return if (getRegionId() == 478) {
            when (widgetType) {
                NewsWidgetType.Widget4x1FONTANKA -> 1
                NewsWidgetType.Widget4x2FONTANKA -> 3
                else -> 12
            }
        } else 12
    }

    fun loadNews(): Single<List<News>> {
        // This cast fails with ClassCastException unless the application object is a CoreApp.
        val configComponent = (context.applicationContext as CoreApp).provideCommonComponent() as ConfigComponent
        // Always requests the first page (offset 0) with limit 12, which caps every widget at 12
        // items.
        return configComponent.resultResolver()
            .resolveTo(NewsRequestData(NewsRequestParams(offset = 0, limit = 12)))
            .flatMap { request ->
                weatherApiService.getNews(request.toString(), request.queryParams())
            }
            .map {
                // A null anywhere in the result, data or data chain yields an empty list. For
                // region 478, each News object has its photo removed in place, before caching.
                var newsList = it.result?.data?.data?.map { news ->
                    news.mainPhoto = if (mPreferencesFacade.regionId() == 478) null else news.mainPhoto
                    news
                } ?: emptyList()
                // Only a non-empty list replaces the cache, so an empty response keeps the
                // previous items available for getData and the error fallback.
                if (newsList.isNotEmpty())
                    prefsStorage.saveWidgetData(Gson().toJson(newsList))
                newsList
            }
            .onErrorReturn {
                // Fall back to the last cached news list
                val cachedNews = prefsStorage.getSaveDataWidget()
                if (cachedNews.isNotEmpty())
                    Gson().fromJson<List<News>>(cachedNews, object : TypeToken<MutableList<News>>() {}.type)
                else emptyList()
            }
    }
}
