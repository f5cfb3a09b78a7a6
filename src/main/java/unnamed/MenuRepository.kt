/*
 * Gives the rubric menu as a single load and the hot news as a stream that keeps emitting.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

/**
 * The rubric menu, from the store while it is fresh, else from the server, and the hot news.
 */
interface MenuRepository {
    fun observeHotNews(): Observable<HotNews>

    fun observeVisibility(forceRefresh: Boolean): Single<RubricsFeedCache>
}
