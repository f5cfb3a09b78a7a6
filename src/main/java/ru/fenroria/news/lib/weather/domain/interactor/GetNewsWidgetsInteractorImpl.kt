package ru.fenroria.news.lib.weather.domain.interactor

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.fenroria.news.lib.config.di.ConfigComponent
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.exception.DataNotFoundException
import ru.fenroria.news.lib.core.utils.stripHtmlToText
import ru.fenroria.news.lib.core.websocket.model.News
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import unnamed.NewsListInteractor
import unnamed.NewsRequestData
import unnamed.NewsRequestParams
import unnamed.PreferencesFacade
import unnamed.PrefsStorage
import unnamed.WeatherApiService
import unnamed.aa
import unnamed.na6
import unnamed.ok6

class GetNewsWidgetsInteractorImpl constructor(
    private val prefsStorage : PrefsStorage,
    private val mPreferencesFacade: PreferencesFacade,
    private val context: Context,
    private val weatherApiService: WeatherApiService
): NewsListInteractor {
    override fun getWidgets(): ok6<List<NewsWidgetData>> {
        return loadNews()
            .t {newsList ->
                val widgetProgramsStr = prefsStorage.getWidgetConfigs()
                // Fails the stream instead of returning an empty list, so callers see
                // DataNotFoundException when no widget is configured.
                if (widgetProgramsStr.isEmpty()) throw DataNotFoundException("The widget list is empty")
                val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
                val map: HashMap<String, String> = Gson().fromJson<HashMap<String, String>>(widgetProgramsStr, typeToken)
                val widgetDataList = mutableListOf<NewsWidgetData>()
                // Map keys are widget ids and are ignored; every configured widget receives the
                // same full news list, with no region 478 count zeroing or size limit.
                for ((_, value) in map) {
                    val cfg: NewsWidgetConfig = Gson().fromJson<NewsWidgetConfig>(value, NewsWidgetConfig::class.java)
                    val newsDetailsList = newsList.map {news ->
                        NewsDetailsWidget(
                            news.id ?: 0,
                            (news.header ?: "").stripHtmlToText(),
                            news.viewsCount ?: 0,
                            news.commentsCount ?: 0,
                            news.mainPhoto?.url ?: ""
                        )
                    }
                    widgetDataList.add(NewsWidgetData(cfg, newsDetailsList))
                }
                widgetDataList.toList()
            }.B(na6.c())
            .u(aa.c())
    }

    /**
     * removeWidgetConfig runs immediately when this is called, not on subscription; only delivery
     * of its result is scheduled.
     */
    override fun removeWidget(widgetId: Int): ok6<Boolean> {
        return ok6.s(prefsStorage.removeWidgetConfig(widgetId)).B(na6.c())
            .u(aa.c())
    }

    /**
     * Reads only the cache and never touches the network, so it returns an empty list until
     * loadNews has stored news at least once.
     */
    override fun getData(config : String): List<NewsDetailsWidget> {
        val cachedNews = mPreferencesFacade.getWidgetNews()
        val newsList : List<News> = if (cachedNews.isNotEmpty())
            Gson().fromJson(cachedNews, object : TypeToken<MutableList<News>>() {}.type)
        else emptyList()

        // take is safe when fewer items are cached than the limit; e.g. 2 cached with a limit of 3
        // yields 2.
        return newsList.take(countForKey(config)).map {
            NewsDetailsWidget(
                it.id ?: 0,
                (it.header ?: "").stripHtmlToText(),
                if (getRegionId() == 478) 0 else it.viewsCount ?: 0,
                if (getRegionId() == 478) 0 else it.commentsCount ?: 0,
                it.mainPhoto?.url ?: "",
            )
        }
    }

    override fun getRegionId(): Int {
        return mPreferencesFacade.getRegionId()
    }

    override fun loadNewsWidgetData(widgetId: Int, widgetType : NewsWidgetType): ok6<NewsWidgetData> {
        return loadNews()
            .t {
                val widgetConfig : NewsWidgetConfig =
                    if (prefsStorage.getWidgetConfigs().isEmpty())
                        NewsWidgetConfig(widgetId, widgetType, 3600)
                    else
                        prefsStorage.getWidgetConfigs().let { configsJson ->
                            val type = object : TypeToken<HashMap<String, String>>() {}.type
                            val map: HashMap<String, String> = Gson().fromJson<HashMap<String, String>>(configsJson, type)
                            // A widget with no saved entry, or an empty one, gets a default config
                            // with 3600, the same as when nothing is stored at all.
                            var configStr = map[widgetId.toString()] ?: ""
                            if (configStr.isEmpty()) NewsWidgetConfig(widgetId, widgetType, 3600)
                            else Gson().fromJson(configStr, NewsWidgetConfig::class.java)
                        }
                val newsDetailsList = it.map {news ->
                    NewsDetailsWidget(
                        news.id ?: 0,
                        (news.header ?: "").stripHtmlToText(),
                        if (getRegionId() == 478) 0 else news.viewsCount ?: 0,
                        if (getRegionId() == 478) 0 else news.commentsCount ?: 0,
                        news.mainPhoto?.url ?: ""
                    )
                }
                widgetType.createWidgetData(
                    widgetConfig,
                    newsDetailsList.take(countForType(widgetType))
                )
            }.B(na6.c())
            .u(aa.c())
    }

    override fun saveWidgetConfig(widgetId: Int, currentConfig: NewsWidgetConfig) : ok6<Boolean> {
        val configJson = Gson().toJson(currentConfig)
        // Unlike the other methods, no schedulers are applied, so the save runs on the caller's
        // thread here.
        return ok6.s(prefsStorage.saveWidgetConfig(widgetId, configJson))
    }

    // Number of news items shown by a widget of the given kind
    private fun countForKey(config: String): Int {
        // Only region 478 has size-specific limits: 1 item for the 4x1 kind, 3 for 4x2; everything
        // else shows up to 12.
        return if (getRegionId() == 478) {
            when (config) {
                "Widget4x1FONTANKA" -> 1
                "Widget4x2FONTANKA" -> 3
                else -> 12
            }
        } else 12
    }

    /**
     * Must stay in step with countForKey, which applies the same limits keyed by the type's string
     * name.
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

    /**
     * Always requests page 1 with 12 items, so 12 is the upper bound on items any widget can show.
     * On success the list is cached; on error the last cached list is returned, or an empty list
     * if none was stored.
     */
    fun loadNews(): ok6<List<News>> {
        val configComponent = (context.applicationContext as CoreApp).getComponent() as ConfigComponent
        return configComponent.requestBuilder()
            .buildRequest(NewsRequestData(NewsRequestParams(page = 1, pageSize = 12)))
            .n { request ->
                weatherApiService.getNews(request.toString(), request.getParams())
            }
            .t {
                var newsList = it.result?.data?.data?.map { news ->
                    news.mainPhoto = if (mPreferencesFacade.getRegionId() == 478) null else news.mainPhoto
                    news
                } ?: emptyList()
                // An empty result does not overwrite the cache, so a blank response still leaves
                // the previous list for fallback and getData.
                if (newsList.isNotEmpty())
                    mPreferencesFacade.setWidgetNews(Gson().toJson(newsList))
                newsList
            }
            .w {
                // Fall back to the last cached news list
                val cachedNews = mPreferencesFacade.getWidgetNews()
                if (cachedNews.isNotEmpty())
                    Gson().fromJson<List<News>>(cachedNews, object : TypeToken<MutableList<News>>() {}.type)
                else emptyList()
            }
    }
}
