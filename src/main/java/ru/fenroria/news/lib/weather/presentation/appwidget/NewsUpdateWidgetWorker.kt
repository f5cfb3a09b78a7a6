/*
 * Refreshes one home-screen news widget in the background. doWork reads the widget id and type
 * name from the input data. updateWidget then loads that widget's data through NewsListInteractor,
 * fills RemoteViews through the type's update strategy and pushes them to AppWidgetManager. Any
 * exception while loading or rendering becomes Result.retry, so WorkManager schedules another
 * attempt.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import unnamed.InjectionComponent
import unnamed.NewsListInteractor

class NewsUpdateWidgetWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        const val KEY_WIDGET_ID = "widget_id_key"
        const val KEY_WIDGET_TYPE = "widget_type_key"
        const val MIN_RETRY_DELAY = 900L
    }

    private fun updateWidget(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        type: NewsWidgetType
    ): Result {
        val appWidgetStrategy = type.getUpdateStrategy(appWidgetId)
        val component = (context.applicationContext as CoreApp).provideMainComponent() as InjectionComponent
        val interactor: NewsListInteractor = component.newsListInteractor
        try {
            val data = interactor.getWidgetData(appWidgetId, type).blockingGet()
            val views = RemoteViews(context.packageName, type.getViewRes())
            // виджет 4x3 и размер 478 показывают список
            if (type == NewsWidgetType.Widget4x3 || interactor.getRegionId() == 478) {
                appWidgetStrategy.updateListWidgetUI(data.data!!, data.config, views, context)
                appWidgetStrategy.notifyAppWidgetViewDataChanged(appWidgetId, appWidgetManager)
            } else {
                // A null or empty data list throws here and ends in retry rather than failure.
                appWidgetStrategy.updateWidgetUI(data.data!!.first(), data.config, views, context)
            }
            appWidgetManager.updateAppWidget(appWidgetId, views)
            return Result.success()

        } catch (ex: Exception) {
            return Result.retry()
        }
    }

    override fun doWork(): Result {
        val widgetId = inputData.getInt(KEY_WIDGET_ID, 0)
        val widgetType = inputData.getString(KEY_WIDGET_TYPE)

        // Id 0 doubles as the missing-key default, so a widget id of 0 is rejected as failure
        // without retry.
        if (widgetId == 0 || widgetType.isNullOrEmpty()) {
            return Result.failure()
        }
        val appWidgetType = NewsWidgetType.valueOf(widgetType)
        val context = appContext
        val appWidgetManager = AppWidgetManager.getInstance(context)

        return updateWidget(context, appWidgetManager, widgetId, appWidgetType)
    }
}
