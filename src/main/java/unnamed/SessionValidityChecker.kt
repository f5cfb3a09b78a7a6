/*
 * Turns a storage lookup into a one-value Single for reactive callers.
 */
package unnamed

import io.reactivex.Single

/**
 * Wraps the storage filter-state lookup in Single.
 */
class SessionValidityChecker internal constructor(private val sessionStorage: ItemSelector) {

    /**
     * Single.just evaluates the lookup right away on the calling thread, not on subscription, so
     * later subscribers all get that same result.
     */
    fun getSessionFlag(parameter: RubricPage): Single<Boolean> {
        return Single.just(
            sessionStorage.applyFilterState(
                parameter
            )
        )
    }
}
