/*
 * Reads a gallery's selection state once, at call time, and wraps that value in a Single.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class SessionFlagsRepository(private val sessionStorage: ItemSelector) {
    
    fun observeFlag(parameter: ImageGallery): Single<Boolean> {
        return Single.just(sessionStorage.isItemSelected(parameter))
    }
    
}
