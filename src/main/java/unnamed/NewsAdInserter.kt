/*
 * Splices ad rows into a news list in place, when both the stored setting and the constructor flag
 * allow ads.
 */
package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

public class NewsAdInserter(
    private val preferencesFacade: PreferencesFacade,
    private val adsEnabled: Boolean,
) : Consumer2<NewsItem> {
    private val adInterval: Int = FirebaseRemoteConfig.getInstance().getLong("adInterval_newsList").toInt()

    /**
     * Persists across calls, so ad ids keep rising between lists.
     */
    private var adCounter: Int = 0

    public override fun accept(list: MutableList<NewsItem>) {
        if (preferencesFacade.showAds() && adsEnabled) {
            // every ad already inserted shifts the following positions by one
            for ((inserted: Int, i: Int) in (2 until list.size step adInterval).withIndex()) {
                list.add(i + inserted, ListAdsItem(++adCounter))
            }
        }
    }

    public companion object
}
