/*
 * Supplies the current notification entries as a Single, without any read state.
 */
package unnamed

import io.reactivex.Single

/**
 * The notifications that are current now.
 */
interface NotificationsProvider {
    fun items(): Single<List<ProfileItem>>
}
