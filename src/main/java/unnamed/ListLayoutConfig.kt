package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The ads handler of the news lists: puts an ad slot after every `adInterval_newsList` news of the
 * list (remote config), when ads are enabled for the list and the reader's settings show them.
 */
class ListLayoutConfig(private val preferencesFacade: PreferencesFacade, private val enabled: Boolean) : Consumer2<NewsItem> {

    override fun accept(items: MutableList<NewsItem>) {
        val interval = FirebaseRemoteConfig.getInstance().getLong("adInterval_newsList").toInt()
        if (!enabled || !preferencesFacade.showAds() || interval <= 0) return
        var index = interval
        var adPosition = 1
        while (index < items.size) {
            items.add(index, ListAdsItem(adPosition++))
            index += interval + 1
        }
    }
}
