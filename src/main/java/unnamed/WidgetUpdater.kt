/*
 * Saves a widget's config on the job scheduler and delivers the Boolean result on the UI
 * scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class WidgetUpdater(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val widgetStorage: WidgetConfigSource
) {
    /**
     * Lazy: nothing is written until the Single is subscribed, and each subscription writes the
     * config again.
     */
    fun updateWidgetAsync(appWidgetId: Int, widgetConfig: WidgetConfig): Single<Boolean> =
        Single.fromCallable { widgetStorage.updateConfig(appWidgetId, widgetConfig) }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}
