/*
 * Keeps one realm object per notification id to remember what the user has seen. update mirrors
 * the current list into the realm. count reads the unread objects. items pairs the given list with
 * the stored state and then marks every stored object read. Each call opens its own realm and
 * closes it in finally.
 */
package unnamed

import io.reactivex.Single
import ru.fenroria.news.lib.profile.data.storage.entity.NotificationStoredObject
import ru.fenroria.news.lib.profile.data.storage.entity.mapToStoredObject
import ru.fenroria.news.lib.profile.data.storage.entity.mapToUserNotification

/**
 * The read state of the notifications in the profile's realm, one stored object a notification.
 */
class NotificationsStorageImpl(private val realmWrapper: RealmWrapper) : NotificationsStorage {

    /**
     * Runs on subscription and is true as soon as any stored object exists, read or not.
     */
    override fun enabled(): Single<Boolean> = Single.fromCallable {
        val realm = realmWrapper.getRealm()
        try {
            realm.where(NotificationStoredObject::class.java).findAll().isNotEmpty()
        } finally {
            realm.close()
        }
    }

    override fun update(items: List<ProfileItem>) {
        val realm = realmWrapper.getRealm()
        try {
            realm.beginTransaction()
            val ids = items.map { it.id }.toSet()
            // Stale ids are deleted first, so a notification that stops being current also drops
            // out of the unread count.
            realm.where(NotificationStoredObject::class.java).findAll()
                .filter { it.id !in ids }
                .forEach { it.cascadeDelete() }
            // Existing objects are left alone and keep their read flag; only unknown ids are
            // copied in. Example: stored {1 read, 2 unread} and items {2, 3} leave 1 deleted, 2
            // still unread and 3 added.
            items.filter { item ->
                realm.where(NotificationStoredObject::class.java).equalTo(NotificationStoredObject.NOTIFICATION_ID, item.id).findFirst() == null
            }.forEach { realm.copyToRealm(it.mapToStoredObject()) }
            realm.commitTransaction()
        } finally {
            realm.close()
        }
    }

    override fun count(): Int {
        val realm = realmWrapper.getRealm()
        try {
            return realm.where(NotificationStoredObject::class.java).equalTo(NotificationStoredObject.IS_READ, false).findAll().size
        } finally {
            realm.close()
        }
    }

    override fun items(items: List<ProfileItem>): List<Notification> {
        val realm = realmWrapper.getRealm()
        try {
            // Items missing from storage fall back to an object built from the item itself, so
            // they still appear in the sorted list.
            val notifications = items.sortedByDescending { it.date }.map { item ->
                val stored = realm.where(NotificationStoredObject::class.java)
                    .equalTo(NotificationStoredObject.NOTIFICATION_ID, item.id).findFirst() ?: item.mapToStoredObject()
                stored.mapToUserNotification(item)
            }
            // The read states were captured before this transaction, so the returned list still
            // shows which notifications were new; afterwards count returns 0 until update adds new
            // ones.
            realm.beginTransaction()
            realm.where(NotificationStoredObject::class.java).findAll().forEach { it.isRead = true }
            realm.commitTransaction()
            return notifications
        } finally {
            realm.close()
        }
    }
}
