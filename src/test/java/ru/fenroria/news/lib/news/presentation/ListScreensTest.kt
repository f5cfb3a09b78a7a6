/*
 * Opens the news graph's list screens through NewsTestApp.open and checks what their RecyclerView
 * shows, with the data coming from LocalNewsServer. The headers() helper walks the list's views
 * for header texts, and each test polls it with waitFor because rows arrive asynchronously. The
 * rubric and search tests read the server directly. The favourites and history tests first copy
 * articles from the server into the realm with stored() and flag them there, so those screens read
 * local data. Because the realm outlives a single test, the @After step clears the two favourite
 * flags again.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.SwipeableNewsListAdapter
import ru.fenroria.news.lib.news.presentation.ui.fragment.FavoriteFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsListFragment
import unnamed.LocalNewsServer
import unnamed.NewsGraphTest
import unnamed.NewsRealmRepository
import unnamed.NewsRepositoryImpl
import unnamed.NewsRoutes
import unnamed.RealmWrapperImpl
import unnamed.waitFor
import unnamed.TestNetwork

/** The news lists, the search, the favourites and the history from the news graph, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NewsGraphTest.NewsTestApp::class)
class ListScreensTest {
    @get:Rule
    val server = LocalNewsServer()

    private val app = RuntimeEnvironment.getApplication() as NewsGraphTest.NewsTestApp

    /**
     * This is null until the fragment's view exists, and headers() then yields an empty list
     * instead of failing, so waitFor can keep polling.
     */
    private fun AppCompatActivity.list() = findViewById<RecyclerView>(R.id.listRecyclerView)

    /** The headers that the list shows, top to bottom. */
    private fun AppCompatActivity.headers(): List<String> {
        // The list holds only rows the RecyclerView has attached as child views, so a row scrolled
        // out of view is not counted.
        val texts = mutableListOf<String>()
        // The walk is depth-first in child order, so with two rows the texts come out in the order
        // the rows sit as children, top to bottom.
        fun collect(view: View) {
            // the header's text starts with a zero-width joiner that keeps its labels apart
            if (view is TextView && view.id == R.id.header) texts += view.text.toString().trimStart('\u200D')
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        // The walk starts at the RecyclerView, so header views elsewhere on the screen, such as in
        // the toolbar, are never collected.
        list()?.let { collect(it) }
        return texts
    }

    /** The toolbar's search field. */
    private fun AppCompatActivity.searchField(): SearchView? {
        // This returns the first SearchView in depth-first order from the window's root, or null
        // while the toolbar shows no search field.
        fun find(view: View): SearchView? = view as? SearchView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(window.decorView)
    }

    /** The given articles as the article screen keeps them when it opens them. */
    private fun stored(vararg ids: Long) = NewsRealmRepository(RealmWrapperImpl()).apply {
        // Each call builds its own network repository on the test app, so articles are fetched
        // fresh from LocalNewsServer and not from any cache of the screens.
        val news = TestNetwork(app).newsRepository()
        // blockingGet waits for the server's reply on the test thread; a failed request throws
        // here, before the screen is opened, so a server problem fails the setup and not a screen
        // assertion.
        for (id in ids) saveNewsDetails(news.getNewsDetails(id, "", 0).blockingGet())
    }

    /** Other tests share the process's realm: the favourites go back to plain articles. */
    @After
    fun leaveTheFavouritesAsTheyWere() {
        // Only 102 and 103 are reset because they are the only ids the favourites test flags; a
        // fresh wrapper is used because the one from stored() is not kept.
        NewsRealmRepository(RealmWrapperImpl()).apply { setNewsFavorite(102, false); setNewsFavorite(103, false) }
    }

    @Test
    fun aRubricsListShowsItsNewsFromTheServer() {
        val activity = app.open(NewsRoutes.newsListScreen(NewsListFragment.ListParams("City", rubric = "1")))
        // Both rows must be present before the assertion, since the first header can show while
        // the second is still loading.
        waitFor { activity.headers().size == 2 }

        assertEquals(listOf("New bridge opens over the river", "Theatre season starts with a premiere"), activity.headers())
    }

    @Test
    fun aTypedQueryFindsItsNewsAndAnEmptyOneAsksNothing() {
        // the search opens from a list's toolbar
        val activity = app.open(NewsRoutes.newsListScreen(NewsListFragment.ListParams("", rubric = "1")))
        waitFor { activity.headers().size == 2 }
        // The search starts from the menu item, so the toolbar must have inflated its menu; the
        // waitFor on headers above ensures the screen is up first.
        shadowOf(activity).clickMenuItem(R.id.search)
        waitFor { activity.searchField() != null }
        // The non-null assertion fails at once if the screen in front has no EmptyStateView.
        val empty = activity.findViewById<EmptyStateView>(R.id.emptyStateView)!!
        // until a query is typed, the hint shows in place of the list
        assertEquals(View.VISIBLE, empty.visibility)

        val field = activity.searchField()!!
        field.setQuery("", false)
        // The real-time sleep gives any timed work started by the query a chance to fire. Draining
        // the main looper afterwards delivers its result, so a blank query that had loaded rows
        // would show them by the check.
        Thread.sleep(400)
        shadowOf(Looper.getMainLooper()).idle()
        // An empty result proves that the blank query put nothing in the list, not merely that it
        // had not arrived yet, thanks to the wait above.
        assertEquals(emptyList<String>(), activity.headers())

        field.setQuery("bridge", false)
        // submit is false in both setQuery calls, so the search here runs on typing alone.
        waitFor { activity.headers().isNotEmpty() }
        assertEquals(listOf("New bridge opens over the river"), activity.headers())
    }

    @Test
    fun theFavouritesListTheKeptNewsAndASwipeTakesOneOut() {
        // Storing comes first because setNewsFavorite flags articles that already exist in the
        // realm; ids 102 and 103 come from the server.
        stored(102, 103).apply {
            setNewsFavorite(102, true)
            setNewsFavorite(103, true)
        }
        val activity = app.open(NewsRoutes.favoriteScreen())
        waitFor { activity.headers().size == 2 }
        // A set is compared because this test does not fix the favourites' order.
        assertEquals(setOf("Home team wins the cup final", "Theatre season starts with a premiere"), activity.headers().toSet())

        // onSwipe takes an adapter position, found from the displayed order; with both rows
        // attached, the index of the header equals the row's position.
        val position = activity.headers().indexOf("Home team wins the cup final")
        // what the list's swipe does: the row goes, and the presenter takes the article out
        val id = (activity.list()!!.adapter as SwipeableNewsListAdapter).onSwipe(position)
        (activity.supportFragmentManager.findFragmentById(android.R.id.content) as FavoriteFragment).presenter.unfavorite(id)
        // The list shrinks to one row only after the presenter's removal has gone through and the
        // screen has reloaded.
        waitFor { activity.headers().size == 1 }
        assertEquals(listOf("Theatre season starts with a premiere"), activity.headers())
        // and the storage keeps it out
        waitFor { NewsRealmRepository(RealmWrapperImpl()).getFavoriteNews(1, 20).map { it.id } == listOf(103L) }
    }

    @Test
    fun theHistoryListsTheReadNewsLatestFirst() {
        // 101 and 103 are stored so that the views can be marked on existing rows.
        stored(101, 103).apply {
            markNewsViewed(103, 0)
            // The 5 ms gap gives the two views distinct times, so the order is fixed: 103 is
            // viewed first and 101 last, which puts 101's headline first.
            Thread.sleep(5)
            markNewsViewed(101, 0)
        }
        val activity = app.open(NewsRoutes.historyScreen())
        // At least two rows are awaited, and only the top two are compared, because the
        // process-wide realm may hold views marked by other tests.
        waitFor { activity.headers().size >= 2 }

        assertEquals(listOf("New bridge opens over the river", "Theatre season starts with a premiere"), activity.headers().take(2))
    }
}
