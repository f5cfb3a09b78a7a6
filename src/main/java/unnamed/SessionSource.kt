/*
 * Wraps the ItemSelector's current selection in a Single; !! throws on null when called, before
 * subscription.
 */
package unnamed

import io.reactivex.Single as SingleResult

class SessionSource(private val sessionStorage: ItemSelector) {

    fun observeSession(): SingleResult<ThumbnailData> {
        return SingleResult.just(sessionStorage.selection!!)
    }
}
