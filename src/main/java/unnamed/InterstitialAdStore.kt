/*
 * A single callback through which opening an article can lead to an interstitial over the given
 * activity.
 */
package unnamed

import android.app.Activity

/**
 * The interstitial ads of the news screens, as the pager tells it that an article was opened;
 * InterstitialManager implements it.
 */
interface InterstitialAdStore {
    fun onNewsOpened(newsId: Long, activity: Activity)
}
