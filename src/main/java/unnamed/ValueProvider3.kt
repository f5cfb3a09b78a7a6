/*
 * Supplies an enabled flag, a count and notifications, each as an Rx Single.
 */
package unnamed

import io.reactivex.Single

interface ValueProvider3 {

    val enabled: Single<Boolean>

    val count: Single<Int>
    val items: Single<List<Notification>>
}
