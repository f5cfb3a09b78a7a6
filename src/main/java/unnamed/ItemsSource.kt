/*
 * Supplies a stream of HotNews and, for a visibility flag, a Single of RubricsFeedCache that may
 * be null.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single

interface ItemsSource {
    fun observeItems(): Observable<HotNews>
    fun observeVisibility(visible: Boolean): Single<RubricsFeedCache>?
}
