/*
 * Decides interstitial ads per news id, with the answer arriving later as a Single.
 */
package unnamed

import io.reactivex.Single

/**
 * Whether opening a news may show an interstitial ad.
 */
interface NewsRepository {
    fun isAdAllowed(newsId: Long): Single<Boolean>
}
