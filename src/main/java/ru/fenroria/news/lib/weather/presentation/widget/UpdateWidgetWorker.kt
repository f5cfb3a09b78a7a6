/*
 * Periodic job that redraws one widget with freshly loaded weather data. doWork checks the id and
 * type that WeatherWidgetProvider.enqueueUpdate put in the input data. updateWidget then waits for
 * the interactor's load and fills a new RemoteViews through the type's view strategy. Finally it
 * pushes the views to AppWidgetManager.
 */
package ru.fenroria.news.lib.weather.presentation.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.fenroria.news.lib.core.CoreApp
import unnamed.AbstractWeatherWidget
import unnamed.InjectionComponent
import unnamed.WeatherWidget
import unnamed.WidgetType

class UpdateWidgetWorker(private val appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    private fun updateWidget(context: Context,
                             manager: AppWidgetManager,
                             widgetId: Int,
                             widgetType: WidgetType): Result {
        val strategy: AbstractWeatherWidget = widgetType.createViewState(widgetId)

        val weatherWidgetDataInteractor = ((context.applicationContext as CoreApp)
                .provideMainComponent() as InjectionComponent)
                .widgetDataInteractor

        return try {
            val data: WeatherWidget = weatherWidgetDataInteractor.loadWidget(widgetId,
                    widgetType)
                    .blockingGet()
            val views = RemoteViews(context.packageName, widgetType.getLayoutId())
            strategy.setLoadingState(false, views)
            strategy.updateRemoteViews(data.widgetData, data.config, views, context)
            manager.updateAppWidget(widgetId, views)
            Result.success()
        } catch (e: Exception) {
            // Any failure asks WorkManager for a retry, which for the provider's requests follows
            // a linear 900-second backoff.
            Result.retry()
        }
    }

    override fun doWork(): Result {
        val widgetId = inputData.getInt("widget_id_key", 0)
        val widgetTypeString = inputData.getString("widget_type_key")
        // An id of 0 counts as absent, because getInt also returns 0 when the key is missing.
        if (widgetId == 0 || widgetTypeString.isNullOrEmpty())
            return Result.failure()

        // The type is parsed from the enum name that enqueueUpdate wrote with toString, and an
        // unknown name makes valueOf throw.
        val widgetType = WidgetType.valueOf(widgetTypeString)
        val manager = AppWidgetManager.getInstance(appContext)

        return updateWidget(appContext, manager, widgetId, widgetType)
    }

}
