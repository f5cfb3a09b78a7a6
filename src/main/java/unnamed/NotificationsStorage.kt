package unnamed

import io.reactivex.Single

/**
 * Which notifications the user has seen, kept in the profile's realm.
 */
interface NotificationsStorage {
    /** Whether there is any notification to show. */
    fun enabled(): Single<Boolean>

    /** Keeps the current [items]: new ones unread, those no longer current dropped. */
    fun update(items: List<ProfileItem>)

    /** The number of unread notifications kept. */
    fun count(): Int

    /** The [items] with their read state, newest first; all of them count as read from now on. */
    fun items(items: List<ProfileItem>): List<Notification>
}
