package unnamed

import io.reactivex.Single as ok6

/**
 * Wraps the storage filter-state lookup in ok6.
 */
class SessionValidityChecker internal constructor(private val sessionStorage: ItemSelector) {

    fun getSessionFlag(parameter: RubricPage): ok6<Boolean> {
        // The flag is read when this is called, not when the result is subscribed to.
        return ok6.just(
            sessionStorage.applyFilterState(
                parameter
            )
        )
    }
}
