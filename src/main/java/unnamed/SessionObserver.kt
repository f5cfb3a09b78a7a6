/*
 * Reads itemState from sessionStorage on jobScheduler only once subscribed, and emits it on
 * uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class SessionObserver(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val sessionStorage: ItemSelector
) {
    fun observeSession(): Single<ImageGallery> {
        return Single.fromCallable { sessionStorage.itemState }
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
