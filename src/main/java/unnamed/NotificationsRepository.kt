/*
 * Exposes notifications merged with their read state, plus the unread count, each as a Single.
 */
package unnamed

import io.reactivex.Single

/**
 * The notifications with their read state, and the number not yet read.
 */
interface NotificationsRepository {
    val enabled: Single<Boolean>

    fun getCount(): Single<Int>

    fun getItems(): Single<List<Notification>>
}
