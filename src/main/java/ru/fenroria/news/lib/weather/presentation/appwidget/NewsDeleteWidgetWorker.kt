/*
 * Removes the stored data of deleted home-screen widgets in the background: doWork reads the
 * widget ids from the input data, and deleteWidget asks NewsListInteractor to remove each id in
 * turn, blocking until each removal completes.
 */
package ru.fenroria.news.lib.weather.presentation.appwidget

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.fenroria.news.lib.core.CoreApp
import unnamed.InjectionComponent
import unnamed.NewsListInteractor

class NewsDeleteWidgetWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {
    companion object {
        const val KEY_WIDGET_ID = "widget_id_key"
    }

    @SuppressLint("CheckResult")
    private fun deleteWidget(context: Context, widgetId: IntArray): Result {
        // The application object must be a CoreApp whose main component is an InjectionComponent,
        // or these casts throw.
        val component = (context.applicationContext as CoreApp).provideMainComponent() as InjectionComponent
        val interactor: NewsListInteractor = component.newsListInteractor
        widgetId.forEach {
            // A failure for one id is swallowed so the remaining ids are still processed, and the
            // work reports success even if every removal failed.
            try {
                interactor.removeWidget(it).blockingGet()
            } catch (ex: Exception) {
                // нечего делать
            }
        }
        return Result.success()
    }

    override fun doWork(): Result {
        val widgetsId = inputData.getIntArray(KEY_WIDGET_ID)
        if (null == widgetsId || widgetsId.isEmpty()) {
            return Result.success()
        }
        val context = appContext
        return deleteWidget(context, widgetsId)
    }
}
