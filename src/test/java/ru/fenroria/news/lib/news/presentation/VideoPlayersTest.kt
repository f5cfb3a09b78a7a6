/*
 * Builds each video player on its own. The YouTube activity is built from its newIntent, and its
 * single fragment must carry the id and own the player view found by id. The iframe player is
 * hosted in a plain AppCompatActivity. It gets either a plain video address, which it must load as
 * a URL, or iframe markup, which it must load as data with the width set to the screen's width in
 * dp.
 */
package ru.fenroria.news.lib.news.presentation

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.VideoYouTubeActivity
import ru.fenroria.news.lib.news.presentation.ui.fragment.IframeVideoFragment
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoYouTubeFragment
import ru.fenroria.news.lib.news.presentation.ui.widget.VideoEnabledWebView
import unnamed.LocalNewsServer
import unnamed.getScreenWidth

/**
 * The players that the video screens open: a YouTube id in VideoYouTubeActivity, and a video page
 * or the iframe markup of one in the iframe player; the videos are the server stand-in's.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPlayersTest {
    @get:Rule
    val server = LocalNewsServer()

    /**
     * Each call builds a new activity, so the two iframe cases do not share a web view.
     */
    private fun iframePlayer(url: String): VideoEnabledWebView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, IframeVideoFragment.newInstance(url)).commitNow()
        // The web view is found through the activity, which works because commitNow has already
        // attached the fragment's view.
        return activity.findViewById<VideoEnabledWebView>(R.id.webView)!!
    }

    @Test
    fun theYouTubeActivityPlaysTheVideoOfItsId() {
        val activity = Robolectric.buildActivity(VideoYouTubeActivity::class.java,
            VideoYouTubeActivity.newIntent(RuntimeEnvironment.getApplication(), "bridge601")).setup().get()

        // single() fails if the activity adds any fragment besides the player.
        val player = activity.supportFragmentManager.fragments.single() as VideoYouTubeFragment
        assertEquals("bridge601", player.videoId)
        // The fragment's player view must be the one in the activity's layout, not a separate
        // instance.
        assertEquals(player.youTubePlayerView, activity.findViewById(R.id.youtube_player_view))
    }

    @Test
    fun theIframePlayerLoadsAVideoPageAndSizesIframeMarkupToTheScreen() {
        val page = server.url() + "/videos/602.mp4"
        // A plain address goes to loadUrl unchanged.
        assertEquals(page, shadowOf(iframePlayer(page)).lastLoadedUrl)

        // The ## marks stand where the player writes its own sizes into the markup.
        val webView = iframePlayer("<iframe src=\"$page\" width=## height=##></iframe>")
        // The expected width is the screen's pixel width over the density, truncated; for example
        // 1080 px at density 3.0 gives 360.
        val width = (getScreenWidth(webView.context) / webView.resources.displayMetrics.density).toInt()
        val html = shadowOf(webView).lastLoadDataWithBaseURL.data
        // Only the start is compared, so the height the player writes is left unchecked.
        assertEquals(true, html.startsWith("<iframe src=\"$page\" width=$width height="))
    }
}
