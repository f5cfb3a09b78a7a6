/*
 * Drives the whole app through BottomBarNavigationActivity against a LocalNewsServer created once
 * for the class. Articles are read through deep links to fill the history. Then the history or a
 * search result is opened. Each test finds the pager or modular fragment among the visible
 * fragments and checks the text on the page it resumed. Every helper passes time on the main
 * looper so the app's asynchronous loads finish before the next step, and tap climbs from the
 * matching text to the nearest clickable ancestor.
 */
package ru.fenroria.news.lib.news.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.AbstractPagerFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.HistoryModularFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.news.presentation.view.DigestFragmentView
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import ru.terrakok.cicerone.androidx.FragmentScreen
import unnamed.LocalNewsServer
import unnamed.NewsComponent2
import unnamed.topFragment
import unnamed.waitFor

/**
 * From the app's start, a news of the history and of a search opens in its pager, and a swipe moves
 * to the next article of the list that opened it and back; the history beside the article.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlePagersTest {
    companion object {
        /**
         * One server for all tests of the class, created with beforeApp = true.
         */
        @ClassRule @JvmField val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * Advances the main looper's clock by the given seconds, so posts delayed within that span
     * also run.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * The view showing the text, the app's loads running meanwhile. An article's list is looked at
     * from its top: a later update of its rows can leave it scrolled past the first ones.
     */
    private fun find(root: () -> View?, text: String): View = waitFor {
        root()?.findViewById<RecyclerView>(R.id.detailsRecyclerView)?.scrollToPosition(0)
        val found = ArrayList<View>()
        root()?.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // Only a shown view counts, so copies of the text in hidden pages or tabs never match.
        found.firstOrNull { it.isShown }
    }

    private fun find(activity: FragmentActivity, text: String) = find({ activity.window.decorView }, text)

    /**
     * Set by start and used by open and read, so start must run first in each test.
     */
    private lateinit var app: ActivityController<BottomBarNavigationActivity>

    /** The app from its launcher. */
    private fun start(): FragmentActivity {
        // The launcher intent starts the app as from the home screen, and setup takes the activity
        // up to resumed.
        app = Robolectric.buildActivity(BottomBarNavigationActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        idle()
        return app.get()
    }

    /** Opens the article by the app's link, as a reader would. */
    private fun open(id: Int, text: String) {
        // newIntent hands the deep link to the running activity instead of starting a new one; the
        // record id picks the article.
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=$id")))
        // The wait looks only in the top fragment's view, so the text must come from the article
        // just opened.
        find({ topFragment(app.get())?.view }, text)
    }

    /** Reads the article and goes back to the digest. */
    private fun read(id: Int, text: String) {
        open(id, text)
        app.get().onBackPressed()
        // Idling lets the back navigation finish before the next deep link or menu action.
        idle()
    }

    /** The digest's menu button opens its list. */
    private fun openFromTheMenu(activity: FragmentActivity, button: Int) {
        (topFragment(activity) as DigestFragmentView).showOverflowMenu(true)
        idle()
        // The menu opens in a popup window outside the activity's views, so the button is looked
        // up in Robolectric's latest popup.
        shadowOf(activity.application).latestPopupWindow.contentView!!.findViewById<View>(button)!!.performClick()
        idle()
    }

    private fun tap(activity: FragmentActivity, text: String) = tap({ activity.window.decorView }, text)

    private fun tap(root: () -> View?, text: String) {
        var item: View? = find(root, text)
        // The text view often has no click listener of its own; the walk climbs until an ancestor
        // has one, and item!! fails the test if none does.
        while (item != null && !item.hasOnClickListeners()) item = item.parent as? View
        item!!.performClick()
        idle()
    }

    /** The screens shown, looked for down through the tabs' containers. */
    private fun shown(activity: FragmentActivity): List<Fragment> {
        // Recurses into child managers only below visible fragments, so hidden tabs and their
        // children are left out; each parent comes before its children.
        fun visible(fragments: List<Fragment>): List<Fragment> =
            fragments.filter { it.isVisible }.flatMap { listOf(it) + visible(it.childFragmentManager.fragments) }
        return visible(activity.supportFragmentManager.fragments)
    }

    /**
     * last() takes the deepest or latest visible pager and throws if none is shown.
     */
    private fun pager(activity: FragmentActivity) = shown(activity).filterIsInstance<AbstractPagerFragment>().last()

    /** The page on screen: the article that the pager resumed. */
    private fun shownPage(pager: Fragment): View? =
        pager.childFragmentManager.fragments.filterIsInstance<NewsDetailsFragment>().firstOrNull { it.isResumed }?.view

    private fun swipeTo(pager: Fragment, page: Int) {
        // Setting currentItem moves the page as a swipe would, with no touch events.
        pager.requireView().findViewById<ViewPager>(R.id.viewPager)!!.currentItem = page
        idle()
    }

    @Test
    fun theHistoryPagerSwipesToTheNextReadArticleAndBack() {
        val activity = start()
        read(102, "The final ended 2:1.")
        read(103, "The season opens with a new play.")
        openFromTheMenu(activity, R.id.historyButton)
        // the latest read first
        tap(activity, "Theatre season starts with a premiere")
        val pager = pager(activity)
        // The class is compared by its simple name only.
        assertEquals("HistoryPagerFragment", pager.javaClass.simpleName)
        // The pager opens on the tapped article, the latest one read.
        find({ shownPage(pager) }, "The season opens with a new play.")

        // Page 1 holds the article read before it, in history order.
        swipeTo(pager, 1)
        find({ shownPage(pager) }, "The final ended 2:1.")
        swipeTo(pager, 0)
        find({ shownPage(pager) }, "The season opens with a new play.")

        // back leaves the pager for the history
        activity.onBackPressed()
        idle()
        assertEquals("HistoryFragment", topFragment(activity)?.javaClass?.simpleName)
    }

    @Test
    fun aFoundNewsOpensInTheNewsPager() {
        val activity = start()
        // The search action is triggered through the options menu.
        shadowOf(activity).clickMenuItem(R.id.search)
        idle()
        // Depth-first search for the first SearchView under a view; it returns null when the tree
        // has none.
        fun searchField(view: View): SearchView? = view as? SearchView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { searchField(group.getChildAt(it)) } }
        // Passing false sets the query without submitting, so the results are expected to appear
        // from the typed text alone.
        searchField(activity.window.decorView)!!.setQuery("bridge", false)
        tap(activity, "New bridge opens over the river")

        val pager = pager(activity)
        // A found article opens in the news pager, not in the history one.
        assertEquals("NewsPagerFragment", pager.javaClass.simpleName)
        find({ shownPage(pager) }, "The bridge was opened on Monday morning.")
    }

    @Test
    fun theHistoryBesideTheArticleShowsTheLatestAndATapShowsAnother() {
        val activity = start()
        read(102, "The final ended 2:1.")
        read(103, "The season opens with a new play.")
        // The cast relies on the provided component being NewsComponent2, whose router opens the
        // history modular screen directly, without the menu.
        val news = (activity.application as CoreApp).provideNewsComponent() as NewsComponent2
        news.getRouter().navigateTo(FragmentScreen.create { HistoryModularFragment.newInstance(AbstractModularFragment.ModularParams()) })
        idle()
        val modular = shown(activity).filterIsInstance<AbstractModularFragment>().last()
        assertEquals("HistoryModularFragment", modular.javaClass.simpleName)
        // A lambda, so the frame is looked up again on every try as the layout changes.
        val side = { modular.requireView().findViewById<View>(R.id.optionalFrame) }
        // the list opens beside the latest read article
        find(side, "The season opens with a new play.")

        // Tapping the older entry in the main frame is expected to replace the article shown in
        // the side frame.
        tap({ modular.requireView().findViewById<View>(R.id.mainFrame) }, "Home team wins the cup final")
        find(side, "The final ended 2:1.")
    }
}
