/*
 * Checks the article screen's ad rows against the app's ad settings. One test opens an article
 * from its link and scrolls to each ad row. The others build the footer's native ad row and the
 * native ad slider directly through their delegates. The class rule's server starts before the
 * app, so the app's first loads reach it. adBlock is read from the app's ads config, and its unit
 * gives the ad title that every assertion expects. The main looper is idled after a row is created
 * or bound, so the ad loads' queued callbacks run before the views are read.
 */
package ru.fenroria.news

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.ads.AdProvider
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsDetailsAdapter
import unnamed.AdItem
import unnamed.AdManagerLoader
import unnamed.AdsFooterItem
import unnamed.InlineAdItem
import unnamed.LocalNewsServer
import unnamed.NativeAdsPagerDelegate
import unnamed.SmallNativeAdDelegate
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The article's ad rows with the app's ad settings, through the ads SDK stand-in (a plain ad for the
 * app's unit, an error for a blank one): from the app's start, and the footer's native ad and the
 * native ad slider.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleAdRowsTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's ad block: its blockId is the unit each row loads, and the title expected on screen
     * is "Ad " followed by it.
     */
    private val adBlock = (app as CoreApp).provideAdsConfig().adBlock()

    /** Rows are laid out in the app's theme, as in its activities. */
    private fun parent() = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))

    /**
     * Runs every task queued on the paused main looper, so callbacks posted by the ad loads have
     * run before the assertions read the row.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anArticleFromItsLinkShowsItsBannerItsInTextAdAndItsFootersAd() {
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=102")))
        // Polls until the top fragment's details list has items, and waitFor hands back the list
        // itself rather than a Boolean.
        val list = waitFor { topFragment(activity)?.view?.findViewById<RecyclerView>(R.id.detailsRecyclerView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        val items = (list.adapter as NewsDetailsAdapter).items
        // Keeps the ad items' positions in adapter order, so the next assertion checks which kinds
        // appear, that each appears once, and that they come as banner, in-text, footer.
        val ads = items.indices.filter { items[it] is AdItem || items[it] is InlineAdItem || items[it] is AdsFooterItem }
        assertEquals(listOf(AdItem::class, InlineAdItem::class, AdsFooterItem::class), ads.map { items[it]::class })
        ads.forEach { position ->
            list.scrollToPosition(position)
            assertTrue(waitFor {
                val row = list.findViewHolderForAdapterPosition(position)?.itemView
                val found = ArrayList<View>()
                row?.findViewsWithText(found, "Ad ${adBlock.blockId}", View.FIND_VIEWS_WITH_TEXT)
                // A row counts only when it is laid out with a nonzero height and holds a shown
                // view whose text contains the unit's ad title.
                row != null && row.height > 0 && found.any { it.isShown }
            })
        }
    }

    @Test
    fun theFootersAdRowShowsTheUnitsNativeAd() {
        val adapter = ListDelegationAdapter<List<Any>>(SmallNativeAdDelegate(AdProvider(app), adBlock, compact = true))
        adapter.items = listOf<Any>(AdsFooterItem())
        val row = adapter.createViewHolder(parent(), adapter.getItemViewType(0))
        adapter.bindViewHolder(row, 0)
        // Before the ad arrives the row is collapsed to zero height. After idling, it takes the
        // ad's title and switches to wrapping its content.
        assertEquals(0, row.itemView.layoutParams.height)
        idle()
        assertEquals("Ad ${adBlock.blockId}", row.itemView.findViewById<TextView>(R.id.title)!!.text.toString())
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.itemView.layoutParams.height)
    }

    @Test
    fun theSliderPagesItsUnitsAdsAndStaysHiddenWhenTheLoadFails() {
        // Builds one slider row for the given unit through a delegates manager, idles so the load
        // settles, and returns the row's pager.
        fun slider(unit: String): ViewPager2 {
            val delegate = NativeAdsPagerDelegate(AdManagerLoader(app), adBlock.copy(blockId = unit))
            val manager = AdapterDelegatesManager<List<Any>>().addDelegate(delegate)
            val row = manager.onCreateViewHolder(parent(), manager.getViewType(delegate))
            idle()
            return row.itemView.findViewById(R.id.native_ads_pager)!!
        }
        val loaded = slider(adBlock.blockId)
        assertEquals(View.VISIBLE, loaded.visibility)
        assertEquals(3, loaded.adapter!!.itemCount)
        // With a blank unit the load fails, so the pager stays gone and holds no pages.
        val failed = slider(" ")
        assertEquals(View.GONE, failed.visibility)
        assertEquals(0, failed.adapter!!.itemCount)
    }
}
