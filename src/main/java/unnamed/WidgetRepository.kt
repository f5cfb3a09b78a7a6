package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Reads whether a widget is enabled on the job scheduler and delivers the result on the UI
 * scheduler.
 */
internal class WidgetRepository(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val widgetStorage: WidgetConfigSource
) {

    fun observeWidgetState(appWidgetId: Int): Single<Boolean> {
        // The read runs only on subscription, once for each subscriber.
        return Single.fromCallable { widgetStorage.isEnabled(appWidgetId) }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
