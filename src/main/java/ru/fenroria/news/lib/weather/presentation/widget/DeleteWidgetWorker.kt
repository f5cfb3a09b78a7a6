/*
 * Background job that deletes widgets removed from the home screen. doWork reads the id array that
 * WeatherWidgetProvider.deleteWidgets stores under "widget_id_key". deleteWidget fetches
 * widgetManager from the app's injection component and calls delete for each id in turn.
 */
package ru.fenroria.news.lib.weather.presentation.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.fenroria.news.lib.core.CoreApp
import unnamed.InjectionComponent

class DeleteWidgetWorker(private val appContext: Context, workerParams: WorkerParameters)
    : Worker(appContext, workerParams) {

    @SuppressLint("CheckResult")
    private fun deleteWidget(context: Context, ids: IntArray): Result {
        val repository = ((context.applicationContext as CoreApp)
                .provideMainComponent() as InjectionComponent)
                .widgetManager

        ids.forEach {
            try {
                repository.forWidget(it)
                        .delete()
            } catch (t: Exception) {
                // A failure for one widget does not stop the others
            }
        }

        // The job reports success even when every delete threw, so WorkManager never reruns it.
        return Result.success()
    }

    override fun doWork(): Result {
        // A missing or empty id array also ends as success, with nothing deleted.
        return inputData.getIntArray("widget_id_key")
                ?.takeUnless { it.isEmpty() }
                ?.let { this.deleteWidget(appContext, it) }
                ?: Result.success()
    }

}
