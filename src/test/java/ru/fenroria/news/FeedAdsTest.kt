/*
 * Covers native ads in the news list, the digest and the weather tab by starting the app from
 * links and scrolling to the row that should hold the ad. It then tests the two placement rules on
 * their own: AdInjector over a digest section and NewsAdInserter over a plain list. The ad
 * intervals come from Firebase Remote Config defaults, which intervals() rebuilds from the app's
 * XML plus any overrides. The @After hook resets them so one test's intervals don't carry into the
 * next. An ad counts as seen only through shows(), which needs a shown view with real height.
 */
package ru.fenroria.news

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsListAdapter
import ru.fenroria.news.lib.news.presentation.ui.fragment.DigestFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import unnamed.AdInjector
import unnamed.AdItem
import unnamed.ArticleItem
import unnamed.ListAdsItem
import unnamed.ListBlock
import unnamed.ListNewsItem
import unnamed.LocalNewsServer
import unnamed.NewsAdInserter
import unnamed.NewsDetails
import unnamed.NewsItem
import unnamed.NewsPositionItem
import unnamed.TestPreferences
import unnamed.TopNewsSectionItem
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The feeds' and the weather tab's ad rows from the app's start (the ads SDK stand-in answers the app's
 * native unit with a plain ad titled "Ad <unit>"), and the rules that place them: the digest's AdInjector and the news
 * lists' NewsAdInserter, at the remote config's adInterval_digest and adInterval_newsList.
 */
@RunWith(RobolectricTestRunner::class)
class FeedAdsTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
        private const val AD_TITLE = "Ad demo-native-app-yandex"
    }

    /** The app's remote config defaults, the ad intervals set as given. */
    private fun intervals(digest: Int? = null, newsList: Int? = null) {
        val app = RuntimeEnvironment.getApplication()
        // When maps are added, later pairs win, so the overrides replace the XML values for the
        // two interval keys. Passing neither override restores the plain XML defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_defaults) +
            DefaultsXmlParser.getDefaultsFromXml(app, R.xml.remote_config_permissions_defaults) +
            listOfNotNull(digest?.let { "adInterval_digest" to "$it" }, newsList?.let { "adInterval_newsList" to "$it" }))
    }

    @After
    fun defaultIntervals() = intervals()

    /**
     * A null link starts the app from the launcher; otherwise the link is opened as a VIEW intent.
     */
    private fun start(link: String?): FragmentActivity =
        if (link == null) startApp() else startApp(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    /**
     * The cast is unchecked at compile time, so it throws ClassCastException when the top fragment
     * is of another type.
     */
    private inline fun <reified T : Fragment> shown(activity: FragmentActivity): T = topFragment(activity) as T

    private fun shows(view: View, text: String): Boolean {
        val found = ArrayList<View>()
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // Text that is hidden or laid out at zero height doesn't count, so a collapsed ad row
        // cannot pass.
        return found.any { it.isShown && it.height > 0 }
    }

    @Test
    fun aNewsListFromItsLinkShowsTheNativeAdAfterItsSecondNews() {
        val activity = start("ru.fenroria.news.e1://news/list?regionid=66")
        val list = shown<NewsListFragment>(activity).recyclerView!!
        val adapter = list.adapter as NewsListAdapter
        assertTrue(waitFor { adapter.itemCount > 0 })
        // the server's three news, the ad in the third row
        assertEquals(listOf(false, false, true, false), adapter.items.map { it is ListAdsItem })
        list.scrollToPosition(2)
        assertTrue(waitFor { shows(list, AD_TITLE) })
    }

    @Test
    fun theDigestShowsAnAdInItsTopNewsAtTheNewsListInterval() {
        // the top news are two news rows: with an interval of 2 the first of them is followed by an ad
        intervals(3, 2)
        val activity = start(null)
        val digest = shown<DigestFragment>(activity).requireView().findViewById<RecyclerView>(R.id.detailsRecyclerView)!!
        // Scrolls through every row in turn and stops at the first that shows the ad title. The
        // whole sweep is retried until it succeeds or waitFor gives up.
        assertTrue(waitFor {
            (0 until (digest.adapter?.itemCount ?: 0)).any { position ->
                digest.scrollToPosition(position)
                // Idling after each scroll lets the newly bound rows load and lay out before they
                // are checked.
                shadowOf(Looper.getMainLooper()).idle()
                shows(digest, AD_TITLE)
            }
        })
    }

    @Test
    fun theWeatherTabFromItsLinkShowsTheNativeAdAfterTheCitysFirstDay() {
        val activity = start("ru.fenroria.news.e1://weather")
        // More than two items means the city, its first day and the third row are all present.
        val list = waitFor { activity.findViewById<RecyclerView>(R.id.weatherRecyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 2 } }
        // the city, its first day, then the ad that the app preloaded at its start
        list.scrollToPosition(2)
        assertTrue(waitFor { shows(list, AD_TITLE) })
    }

    private fun news(id: Long) = NewsDetails(id = id, title = "News $id")

    /**
     * Both the digest's AdItem and the list's ListAdsItem count as ads.
     */
    private fun positionsOfAds(items: List<Any>) = items.indices.filter { items[it] is AdItem || items[it] is ListAdsItem }

    @Test
    fun theDigestPutsAnAdTwoRowsAfterEachIntervalthArticleThenEveryIntervalthNews() {
        intervals(2, 3)
        // Four articles, then eight numbered news rows: twelve rows in all, with digest interval 2
        // and news-list interval 3.
        val section = TopNewsSectionItem(ArrayList<NewsItem>().apply {
            (1L..4L).forEach { add(ArticleItem(news(it), it.toInt())) }
            (5L..12L).forEach { add(NewsPositionItem(news(it), it.toInt() - 4)) }
        }, emptyMap())
        val blocks = mutableListOf<ListBlock>(section)
        AdInjector(RuntimeEnvironment.getApplication(), TestPreferences()).accept(blocks)
        val items = blocks.single().items()
        // after the 2nd and 4th article, then after the 2nd news (the interval's start past the last ad), 5th and 8th
        assertEquals(listOf(2, 5, 8, 12, 16), positionsOfAds(items))
        // AdItems are numbered from 1 in the order they were inserted.
        assertEquals(listOf(1, 2, 3, 4, 5), items.filterIsInstance<AdItem>().map { it.position })

        // a reader's settings without ads leave the digest as it is
        val plain = mutableListOf<ListBlock>(section)
        // When showAds() returns false, the injector adds nothing.
        AdInjector(RuntimeEnvironment.getApplication(), object : TestPreferences() { override fun showAds() = false }).accept(plain)
        assertEquals(emptyList<Int>(), positionsOfAds(plain.single().items()))
    }

    @Test
    fun aNewsListPutsItsFirstAdInTheThirdRowThenOneEveryIntervalNews() {
        intervals(3, 4)
        // Ten news rows with news-list interval 4. The first ad goes at index 2, and the next
        // comes four news later at index 7 (2 news, 1 ad and 4 news before it). No ad follows the
        // tenth row.
        val rows = (1L..10L).map<Long, NewsItem> { ListNewsItem(news(it)) }
        val items = rows.toMutableList()
        NewsAdInserter(TestPreferences(), true).accept(items)
        assertEquals(listOf(2, 7), positionsOfAds(items))
        assertEquals(listOf(1, 2), items.filterIsInstance<ListAdsItem>().map { it.position })

        // none on a tablet's list, none for a reader's settings without ads
        listOf(NewsAdInserter(TestPreferences(), false),
            NewsAdInserter(object : TestPreferences() { override fun showAds() = false }, true)).forEach {
            val plain = rows.toMutableList()
            it.accept(plain)
            // Comparing against rows checks both that nothing was inserted and that the order was
            // kept.
            assertEquals(rows, plain)
        }
    }
}
