/*
 * Answers count and list requests by fetching fresh items from the provider, writing them into
 * storage, and then reading the result back from storage.
 */
package unnamed

import io.reactivex.Single

internal class NotificationCenter(
    private val notificationsProvider: NotificationsProvider,
    private val notificationsStorage: NotificationsStorage
) : NotificationsRepository {

    override val enabled: Single<Boolean>
        get() = notificationsStorage.enabled()

    override fun getCount(): Single<Int> =
        notificationsProvider.items().map {
            // update runs before count, so the count already includes the items just fetched.
            notificationsStorage.update(it)
            notificationsStorage.count()
        }

    override fun getItems(): Single<List<Notification>> =
        notificationsProvider.items().map {
            notificationsStorage.update(it)
            // The fetched list is passed to items as well as to update.
            notificationsStorage.items(it)
        }
}
