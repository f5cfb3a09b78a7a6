/*
 * Android calls onUpdate for placements and periodic updates, and onReceive for the ACTION_UPDATE
 * broadcast; both lead to refreshWidget. refreshWidget holds the receiver with goAsync while the
 * interactor loads, draws with the strategy of the stored type, then schedules the WorkManager
 * job. NewsUpdateWidgetWorker gets that widget's id and type as input. Work is named by the widget
 * id, which ties scheduling in refreshWidget to cancelling in onDeleted.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget.provider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.weather.presentation.appwidget.NewsDeleteWidgetWorker
import ru.fenroria.news.lib.weather.presentation.appwidget.NewsUpdateWidgetWorker
import ru.fenroria.news.lib.weather.presentation.appwidget.model.NewsWidgetType
import unnamed.InjectionComponent

/**
 * The news widgets' provider: the news list widget (4x3) itself, and the base of the single-news
 * sizes, which only choose their type. An update loads the widget's news and settings and shows
 * them, then keeps the periodic update of the widget's refresh rate; the update icon asks for one
 * at once; deleting widgets cancels their updates and forgets their settings.
 */
open class NewsWidgetProvider : AppWidgetProvider() {

    /**
     * Passed to the interactor with the widget id. The layout drawn comes from the stored config's
     * type, not from this value.
     */
    open val widgetType: NewsWidgetType = NewsWidgetType.Widget4x3

    companion object {
        /**
         * The broadcast that onReceive treats as a refresh of one widget, whose id travels in
         * EXTRA_WIDGET_ID.
         */
        const val ACTION_UPDATE = "news_widget_update_key"
        const val EXTRA_WIDGET_ID = "widget_id"

        /**
         * The widget's periodic update every [refreshRate] seconds, unique by the widget id, so
         * scheduling again replaces it.
         */
        fun scheduleUpdateWidget(context: Context, widgetId: Int, widgetType: NewsWidgetType, refreshRate: Int) {
            // The periodic job runs only while a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // WorkManager raises intervals below its 15-minute minimum, so a rate under 900
            // seconds still runs at most every 900. Failed runs retry with linear backoff starting
            // at MIN_RETRY_DELAY seconds.
            val request = PeriodicWorkRequest
                .Builder(NewsUpdateWidgetWorker::class.java, refreshRate.toLong(), TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, NewsUpdateWidgetWorker.MIN_RETRY_DELAY, TimeUnit.SECONDS)
                .setInputData(workDataOf(NewsUpdateWidgetWorker.KEY_WIDGET_ID to widgetId,
                    NewsUpdateWidgetWorker.KEY_WIDGET_TYPE to widgetType.toString()))
                .build()
            // REPLACE cancels existing work of that name and enqueues this request, so every
            // refresh that reaches here resets the widget's schedule.
            WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork(widgetId.toString(), ExistingPeriodicWorkPolicy.REPLACE, request)
        }
    }

    protected fun refreshWidget(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int) {
        // The interactor comes from the app's main component; the cast throws if the Application
        // is not a CoreApp.
        val interactor = ((context.applicationContext as CoreApp).provideMainComponent() as InjectionComponent)
            .newsListInteractor
        // Keeps the receiver alive until the news are shown.
        val result = goAsync()
        interactor.getWidgetData(widgetId, widgetType)
            .subscribe({ data ->
                // The stored settings' type: region 478's sizes are its list widgets.
                val type = data.config.widgetType
                // Strategy and layout both follow the stored type, so a subclass with another
                // widgetType still draws the widget by its saved type.
                val strategy = type.getUpdateStrategy(widgetId)
                val views = RemoteViews(context.packageName, type.getViewRes())
                // No news gives an empty list. The list branch still draws it, while the
                // single-news branch then skips drawing.
                val news = data.data.orEmpty()
                if (type == NewsWidgetType.Widget4x3 || interactor.getRegionId() == 478) {
                    // Fills the list widget's views, then tells the manager its collection changed
                    // so the list items are reloaded.
                    strategy.updateListWidgetUI(news, data.config, views, context)
                    strategy.notifyAppWidgetViewDataChanged(widgetId, appWidgetManager)
                } else if (news.isNotEmpty()) {
                    // A single-news widget shows only the first news.
                    strategy.updateWidgetUI(news.first(), data.config, views, context)
                }
                // Runs even when nothing was drawn, pushing the bare layout of the stored type.
                appWidgetManager.updateAppWidget(widgetId, views)
                // Rescheduled after every successful load with the stored rate, so a rate changed
                // in the settings takes effect here.
                scheduleUpdateWidget(context, widgetId, type, data.config.refreshRate)
                result?.finish()
            }, {
                // On error the goAsync window still closes, and the widget and its schedule stay
                // as they were.
                result?.finish()
            })
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Each id starts its own load; the loads can finish in any order.
        appWidgetIds.forEach { refreshWidget(context, appWidgetManager, it) }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_UPDATE) {
            // A missing extra gives INVALID_APPWIDGET_ID, which is then refreshed like any other
            // id.
            val id = intent.getIntExtra(EXTRA_WIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            refreshWidget(context, AppWidgetManager.getInstance(context), id)
        } else {
            // Other actions, including the standard widget broadcasts, go to AppWidgetProvider,
            // which dispatches them to onUpdate and onDeleted.
            super.onReceive(context, intent)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val workManager = WorkManager.getInstance(context.applicationContext)
        // Work names are the widget ids as strings, matching the unique name used in
        // scheduleUpdateWidget.
        appWidgetIds.forEach { workManager.cancelUniqueWork(it.toString()) }
        // One request carries all removed ids as an int array, with no network constraint.
        workManager.enqueue(OneTimeWorkRequest.Builder(NewsDeleteWidgetWorker::class.java)
            .setInputData(workDataOf(NewsDeleteWidgetWorker.KEY_WIDGET_ID to appWidgetIds))
            .build())
    }
}
