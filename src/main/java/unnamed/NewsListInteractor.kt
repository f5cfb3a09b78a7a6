/*
 * Contract for news widget data. Widget details per request id and the region id are read
 * synchronously. Widget removal, lookup by id and type, config saving and listing each return an
 * RxJava Single that emits its result once.
 */
package unnamed

import io.reactivex.Single as SingleResult
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsDetailsWidget
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetConfig
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetData
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType

interface NewsListInteractor {
    fun getData(requestId: String): List<NewsDetailsWidget>
    fun getRegionId(): Int
    fun removeWidget(widgetId: Int): SingleResult<Boolean>
    fun getWidgetData(id: Int, type: NewsWidgetType): SingleResult<NewsWidgetData>
    fun saveWidgetConfig(id: Int, widgetInfo: NewsWidgetConfig): SingleResult<Boolean>
    fun getWidgets(): SingleResult<List<NewsWidgetData>>
}
