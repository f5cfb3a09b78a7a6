/*
 * Inserts AdItem entries into a feed list in place when preferencesFacade.showAds() allows it.
 * Each TopNewsSectionItem is rebuilt from insertAdsIntoSection, which spaces ads by two Remote
 * Config intervals, first over articles and then over news positions, numbering them with one
 * counter. With a non-empty ad block id, each ReplacementSubsection gets an ad at position 3 of
 * its first page.
 */
package unnamed

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ru.fenroria.news.lib.core.CoreApp

class AdInjector(private val applicationContext: Context, private val preferencesFacade: PreferencesFacade) : Consumer2<ListBlock> {

    override fun accept(list: MutableList<ListBlock>) {
        if (preferencesFacade.showAds()) {
            val adIntervalDigest: Int = FirebaseRemoteConfig.getInstance().getLong(AD_INTERVAL_DIGEST).toInt()
            val adIntervalNewsList = FirebaseRemoteConfig.getInstance().getLong(AD_INTERVAL_NEWS_LIST).toInt()
            val dfp_AD_PLACEHOLDER = 3
            // Precondition: the context must be a CoreApp; this cast sits outside the try, so a
            // failure reaches the caller.
            val adsConfig = (applicationContext as CoreApp).provideAdsConfig()

            // One try wraps the whole loop, so the first exception ends it; entries already
            // replaced keep their ads.
            try {
                for (i in 0 until list.size) {

                    if (list[i] is TopNewsSectionItem) {
                        val listItem = list[i] as TopNewsSectionItem
                        val newsItemsWithAds: List<NewsItem> = insertAdsIntoSection(listItem, adIntervalDigest, adIntervalNewsList)
                        list[i] = TopNewsSectionItem(newsItemsWithAds as ArrayList<NewsItem>, listItem.sectionMap())

                    }
                    if (adsConfig.adBlock().blockId.isNotEmpty()) {
                        if (list[i] is ReplacementSubsection) {
                            val listItem = list[i] as ReplacementSubsection
                            val currentContent = listItem.pages().first() as SubsectionContent
                            val newsWithAds = currentContent.items().toMutableList()
                            newsWithAds.add(dfp_AD_PLACEHOLDER, AdItem())

                            val replacedSubsection = ReplacementSubsection()
                            replacedSubsection.add(SubsectionContent(newsWithAds, currentContent.sectionMap().toMutableMap()))
                            list[i] = replacedSubsection
                        }
                    }
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    private fun insertAdsIntoSection(s: TopNewsSectionItem, adIntervalDigest: Int, adIntervalNewsList: Int): List<NewsItem> {
        val newsList = s.sectionList.toMutableList()

        var index = 0
        var digestItemCount = 0
        var adIndex = 0
        var allowNextAd = true

        // The flag clears on the pass that reaches the last index, so that pass still runs, and
        // each insert grows the list and lengthens the walk. Interval 2 over articles A0..A3
        // yields A0 A1 ad1 A2 A3 ad2.
        while (allowNextAd) {
            if (index >= newsList.size - 1) {
                allowNextAd = false
            }
            if (index < newsList.size && newsList[index] is ArticleItem) {
                try {
                    // A zero interval throws here, and an insert past the end throws in add; the
                    // catch skips that ad, but the count still advances.
                    if (digestItemCount % adIntervalDigest == 0) {
                        ++adIndex
                        newsList.add(index + 2, AdItem(adIndex))
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                ++digestItemCount
            }
            ++index
        }

        // Ads in the news part are counted from the last ad placed in the digest part
        val lastAd = newsList.lastOrNull { it is AdItem }
        var index2 = 0
        // With no ad in the list, indexOf gives -1, so this walk starts at adIntervalNewsList - 2.
        var index3 = index2 + newsList.indexOf(lastAd) + adIntervalNewsList - 1
        var allowNextAd2 = true

        while (allowNextAd2) {
            if (index3 >= newsList.size - 1) {
                allowNextAd2 = false
            }
            if (index3 < newsList.size && newsList[index3] is NewsPositionItem) {
                try {
                    // The first NewsPositionItem reached gets an ad right after it, then every
                    // adIntervalNewsList-th one after that; adIndex continues from the digest
                    // pass.
                    if (index2 % adIntervalNewsList == 0) {
                        ++adIndex
                        newsList.add(index3 + 1, AdItem(adIndex))
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                ++index2
            }
            ++index3
        }
        return newsList
    }

    companion object {
        private const val AD_INTERVAL_DIGEST = "adInterval_digest"
        private const val AD_INTERVAL_NEWS_LIST = "adInterval_newsList"
    }
}
