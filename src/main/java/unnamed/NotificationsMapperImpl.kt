/*
 * Runs at most one notifications fetch at a time for a screen. load stores the callback and shows
 * first-load progress. reload and refresh return early while a fetch is live. cancel disposes the
 * fetch and drops the callback. Each fetch calls its done hook before delivering the list, and
 * also on error, so progress always ends.
 */
package unnamed

import io.reactivex.disposables.Disposable

class NotificationsMapperImpl(private val notificationsFacade: NotificationsFacade) : NotificationsMapperView {

    private var callback: NotificationsMapperView.Callback? = null
    private var disposable: Disposable? = null

    override fun load(callback: NotificationsMapperView.Callback) {
        this.callback = callback
        callback.showLoading(true)
        fetch { callback.showLoading(false) }
    }

    override fun reload() {
        // A load still under way brings the fresh list already; a second fetch would see it as read.
        if (disposable?.isDisposed == false) return
        callback?.onProgressChanged(true)
        fetch { callback?.onProgressChanged(false) }
    }

    override fun refresh() {
        if (disposable?.isDisposed == false) return
        fetch {}
    }

    override fun cancel() {
        disposable?.dispose()
        callback = null
    }

    private fun fetch(done: () -> Unit) {
        disposable?.dispose()
        disposable = notificationsFacade.observeNotifications().subscribe({
            done()
            callback?.onNotificationsLoaded(it)
        }, {
            done()
        })
    }
}
