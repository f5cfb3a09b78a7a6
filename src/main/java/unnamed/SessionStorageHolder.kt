/*
 * Wraps the selector's result in a Single; applySelection runs at call time, not on subscription.
 */
package unnamed

import io.reactivex.Single

class SessionStorageHolder(private val sessionStorage: ItemSelector) {
    fun loadFlag(parameter: ThumbnailData): Single<Boolean> =
        Single.just(sessionStorage.applySelection(parameter))
}
