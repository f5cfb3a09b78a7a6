/*
 * Base broadcast receiver for the weather widgets, where each subclass only chooses the WidgetType
 * that supplies the layout and view strategy. On an update or a custom refresh broadcast,
 * refreshWidget shows a loading state and keeps the broadcast open with goAsync. It then loads
 * data on a new thread. A successful load redraws the widget and schedules UpdateWidgetWorker
 * under the widget id, and pendingLoads makes sure the shared PendingResult is finished only after
 * the last load. Deleting widgets cancels their periodic work and passes the ids to
 * DeleteWidgetWorker.
 */
package ru.fenroria.news.lib.weather.presentation.widget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy as ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.weather.presentation.widget.DeleteWidgetWorker
import ru.fenroria.news.lib.weather.presentation.widget.UpdateWidgetWorker
import unnamed.AbstractWeatherWidget
import unnamed.InjectionComponent
import unnamed.WidgetWeatherLoader as WidgetDataInteractor
import unnamed.WidgetType

abstract class WeatherWidgetProvider : AppWidgetProvider() {

    abstract val widgetType: WidgetType

    /**
     * Set by the first refreshWidget call and shared by all later loads in this receiver instance.
     */
    private var asyncResult: BroadcastReceiver.PendingResult? = null
    /**
     * Count of loads still open, plus a temporary guard that onUpdate holds during its loop.
     */
    private val pendingLoads = AtomicInteger()

    private fun finishLoad(result: BroadcastReceiver.PendingResult?) {
        // When the counter reaches zero, the result is finished, and it is null when goAsync was
        // never called, for example when onUpdate gets no ids.
        if (pendingLoads.decrementAndGet() == 0) {
            result?.finish()
        }
    }

    companion object {



        /**
         * Uses the widget id as the unique work name, so REPLACE swaps out that widget's earlier
         * schedule rather than adding a second one, and repeatInterval is read as seconds.
         */
        fun enqueueUpdate(context: Context,
                          widgetId: Int,
                          widgetType: WidgetType,
                          repeatInterval: Long) {
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

            val updateRequestBuilder = PeriodicWorkRequest
                    .Builder(UpdateWidgetWorker::class.java,
                            repeatInterval,
                            TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 900, TimeUnit.SECONDS)

            // These keys must match the ones UpdateWidgetWorker.doWork reads, and the type is
            // stored as its enum name.
            val data = workDataOf("widget_id_key" to widgetId,
                    "widget_type_key" to widgetType.toString())

            updateRequestBuilder.setInputData(data)

            val updateRequestBuilderReq = updateRequestBuilder.build()

            WorkManager.getInstance(context.applicationContext)
                    .enqueueUniquePeriodicWork(widgetId.toString(),
                            ExistingWorkPolicy.REPLACE,
                            updateRequestBuilderReq)
        }

        /**
         * Loads the widget data and shows it; sleeps for a second first unless [waiting] is set.
         */
        private fun loadWidgetData(waiting: Boolean,
                                   getWidgetDataInteractor: WidgetDataInteractor,
                                   widgetId: Int,
                                   widgetProvider: WeatherWidgetProvider,
                                   context: Context,
                                   strategy: AbstractWeatherWidget,
                                   appWidgetManager: AppWidgetManager,
                                   result: BroadcastReceiver.PendingResult?) {
            // This runs on the thread started in refreshWidget, so the one-second sleep does not
            // block the receiver's main thread.
            if (!waiting) {
                Thread.sleep(1000)
            }
            getWidgetDataInteractor.loadWidget(widgetId, widgetProvider.widgetType)
                    .subscribe({ data ->
                        val views = RemoteViews(context.packageName, widgetProvider.widgetType.getLayoutId())
                        strategy.setLoadingState(false, views)
                        strategy.updateRemoteViews(data.widgetData, data.config, views, context)
                        appWidgetManager.updateAppWidget(widgetId, views)
                        // Each successful load restarts the widget's periodic schedule, using the
                        // type and frequency from the freshly loaded config.
                        enqueueUpdate(context, widgetId, data.config.widgetType,
                                data.config.updateFrequency.toLong())
                        // Both callbacks call finishLoad, so the counter drops once per load
                        // whether it succeeds or fails.
                        widgetProvider.finishLoad(result)
                    }, {
                        // Clears the loading indicator set earlier.
                        val views = RemoteViews(context.packageName, widgetProvider.widgetType.getLayoutId())
                        strategy.setLoadingState(false, views)
                        appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
                        widgetProvider.finishLoad(result)
                    })
        }
    }

    /**
     * Cancels each widget's periodic update using the same name enqueueUpdate gave it, then queues
     * a single DeleteWidgetWorker that carries all the ids.
     */
    private fun deleteWidgets(context: Context, ids: IntArray) {
        val workManager = WorkManager.getInstance(context.applicationContext)

        ids.forEach {
            workManager.cancelUniqueWork(it.toString())
        }

        val deleteWorker = OneTimeWorkRequest.Builder(DeleteWidgetWorker::class.java)
        deleteWorker.setInputData(workDataOf("widget_id_key" to ids))
        val deleteWorkerReq = deleteWorker.build()
        WorkManager.getInstance(context.applicationContext)
                .enqueue(deleteWorkerReq)
    }

    protected fun refreshWidget(context: Context,
                                appWidgetManager: AppWidgetManager,
                                widgetId: Int,
                                waiting: Boolean) {
        val weatherWidgetDisplayStrategy: AbstractWeatherWidget = widgetType.createViewState(widgetId)

        val getWidgetDataInteractor = ((context.applicationContext as CoreApp)
                .provideMainComponent() as InjectionComponent)
                .widgetDataInteractor

        // This RemoteViews holds only the loading change, and partiallyUpdateAppWidget merges it
        // into the widget on screen instead of replacing the whole layout.
        val remoteViews = RemoteViews(context.packageName, widgetType.getLayoutId())
        weatherWidgetDisplayStrategy.setLoadingState(true, remoteViews)
        appWidgetManager.partiallyUpdateAppWidget(widgetId, remoteViews)

        // goAsync keeps the receiver alive past onReceive until the last load calls finish.
        if (asyncResult == null) {
            // Only the first refresh calls goAsync, and every later refresh reuses the same
            // PendingResult.
            asyncResult = goAsync()
        }
        val result = asyncResult
        // The increment happens before the thread starts, so the finishLoad that the thread later
        // calls always has a matching increment.
        pendingLoads.incrementAndGet()

        Thread {
            loadWidgetData(waiting,
                    getWidgetDataInteractor,
                    widgetId,
                    this,
                    context,
                    weatherWidgetDisplayStrategy,
                    appWidgetManager,
                    result)
        }.start()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Guard example with two ids: the counter goes 1, then 2, then 3. The guard's finishLoad
        // takes it to 2, and the two loads bring it to 1 and then 0. So finish runs only after the
        // loop and both loads are done, in whatever order they end.
        pendingLoads.incrementAndGet()
        appWidgetIds.forEach {
            refreshWidget(context, appWidgetManager, it, false)
        }
        // Releases the guard, and if every load has already finished, this call is the one that
        // finishes the result.
        finishLoad(asyncResult)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Custom per-widget refresh broadcast, while every other action goes to
        // AppWidgetProvider's normal dispatch.
        if (intent.action == "weather_widget_update_key") {
            // When the extra is missing, INVALID_APPWIDGET_ID is passed to refreshWidget
            // unchanged.
            val id = intent.getIntExtra("widget_id", AppWidgetManager.INVALID_APPWIDGET_ID)
            val appWidgetManager = AppWidgetManager.getInstance(context)
            refreshWidget(context, appWidgetManager, id, false)
        } else {
            super.onReceive(context, intent)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Runs after the base handling and stops updates for the removed ids.
        deleteWidgets(context, appWidgetIds)
    }

    override fun onAppWidgetOptionsChanged(context: Context,
                                           appWidgetManager: AppWidgetManager,
                                           appWidgetId: Int,
                                           newOptions: Bundle) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)

        // Missing option keys read as 0.
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)
        val maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
        val maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)

        val weatherWidgetDisplayStrategy: AbstractWeatherWidget = widgetType.createViewState(appWidgetId)
        val remoteViews = RemoteViews(context.packageName, widgetType.getLayoutId())
        // Example: minWidth 250 and minHeight 110 give 250f/110 + 0.5 ≈ 2.77, and adding 0.5
        // widens the result to Double.
        val widgetScale = minWidth.toFloat() / minHeight + 0.5
        weatherWidgetDisplayStrategy.updateForecastViews(widgetScale, minWidth, remoteViews, context)
        // Only the forecast views are redrawn here, and no data is reloaded.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
    }
}
