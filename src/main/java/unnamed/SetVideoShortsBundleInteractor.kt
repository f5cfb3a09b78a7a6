/*
 * Runs applyItemFilter on subscription and emits its Boolean result or its exception.
 */
package unnamed

import io.reactivex.Single

/**
 * Hands the digest's videos to the video tab as its shorts.
 */
class SetVideoShortsBundleInteractor(private val sessionStorage: ItemSelector) {
    fun execute(params: ItemPage): Single<Boolean> = Single.fromCallable { sessionStorage.applyItemFilter(params) }
}
