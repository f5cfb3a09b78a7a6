/*
 * Starts the full app, waits for the digest from LocalNewsServer, and then switches the bottom
 * navigation to the video tab. The tab's VideoFragment pages the videos that the digest handed
 * over, and page() finds the page on screen as the one resumed child fragment. The test checks the
 * number of pages, the YouTube page and its source and caption, and the iframe page's loaded file.
 * Finally the first page's news link must open article 101 on the article digest tab.
 */
package ru.fenroria.news.lib.news.presentation

import android.view.View
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.R
import ru.fenroria.news.lib.news.presentation.ui.fragment.IframeVideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.YouTubeVideoFragment
import unnamed.LocalNewsServer
import unnamed.shows
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The video tab from the app's start: it lists the videos that the digest handed over once it is
 * shown, each page in the player of its kind with the video's source and caption, and its news
 * link opens the article on the news tab.
 */
@RunWith(RobolectricTestRunner::class)
class VideoTabStartTest {
    /**
     * The server is a class rule, started once for the whole class, and beforeApp asks it to be
     * ready before the app starts.
     */
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * Only the page on screen is resumed, so singleOrNull gives that page, or null while none is
     * resumed or during a switch.
     */
    private fun VideoFragment.page(): Any? = childFragmentManager.fragments.singleOrNull { it.isResumed }

    @Test
    fun theTabListsTheDigestsVideosPlaysEachInItsPlayerAndItsNewsLinkOpensTheArticle() {
        val activity = startApp()
        // the digest hands its videos over when the server's digest shows
        waitFor { shows(activity, "New bridge opens over the river") }
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)!!
        tabs.selectedItemId = R.id.menu_video
        // The top fragment may be the VideoFragment itself or one of its pages, so both are tried;
        // the screen counts only once a page is resumed.
        val screen = waitFor { (topFragment(activity) as? VideoFragment ?: topFragment(activity)?.parentFragment as? VideoFragment)?.takeIf { it.page() != null } }

        // The pager has four items, one per video the digest handed over.
        assertEquals(4, screen.viewPager!!.adapter!!.itemCount)
        assertEquals("bridge601", (screen.page() as YouTubeVideoFragment).videoId)
        // the page shows the video's source and caption
        assertTrue(shows(activity, "Источник: Staff") && shows(activity, "Drone flight over the new bridge"))
        // smoothScroll is false so the page changes without animation, and waitFor can find the
        // new resumed page.
        screen.viewPager!!.setCurrentItem(1, false)
        // The second video is a file, played in the iframe player, which loads the file's address
        // from the local server.
        val file = waitFor { screen.page() as? IframeVideoFragment }
        assertEquals("${server.url()}/videos/602.mp4", shadowOf(file.requireView().findViewById<WebView>(ru.fenroria.news.lib.news.R.id.webView)).lastLoadedUrl)

        // back on the first page, its news link opens its article on the news tab
        screen.viewPager!!.setCurrentItem(0, false)
        // news_link is looked up in the tab's view, and after the switch back to page 0 it belongs
        // to the first video, whose article is 101.
        screen.requireView().findViewById<View>(R.id.news_link)!!.performClick()
        // Both the argument and the body text are awaited, so the article has been opened and has
        // loaded from the server.
        waitFor { (topFragment(activity) as? NewsDetailsFragment)?.arguments?.getLong("news details id") == 101L && shows(activity, "The bridge was opened on Monday morning.") }
        // Opening the article also moves the bottom bar to the article digest tab.
        assertEquals(R.id.menu_article_digest, tabs.selectedItemId)
    }
}
