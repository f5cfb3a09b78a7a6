/*
 * Implemented by the repository that ConfigInteractor delegates to; both calls are one-shot
 * Singles.
 */
package unnamed

import io.reactivex.Single

interface ConfigRepositoryContract {
    fun getRequest(params: Request): Single<ActionResult>
    fun loadContainer(): Single<RegexMapHolder>
}
