/*
 * Hands out the videos-of-the-day page last stored in the shared selector, read at each
 * subscription.
 */
package unnamed

import io.reactivex.Single

/**
 * The videos of the day that the digest handed over last.
 */
class GetVideoBundleInteractor(private val sessionStorage: ItemSelector) {
    fun execute(): Single<RubricPage> = Single.fromCallable { sessionStorage.filterState }
}
