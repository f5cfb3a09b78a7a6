/*
 * Covers two parts of the video feature against LocalNewsServer. First, a VideoFragment created
 * from its route with no videos handed over must leave its pager without an adapter. Second,
 * VideoViewActivity must play a file from the server: it shows an error view with a retry, hides
 * its progress once prepared, and sends playing changes to the app's bottom navigation controller.
 */
package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVideoView
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.VideoViewActivity
import ru.fenroria.news.lib.news.presentation.ui.fragment.VideoFragment
import unnamed.BottomNavigationController
import unnamed.LocalNewsServer
import unnamed.NewsGraphTest
import unnamed.VideoRoutes

/**
 * The video tab from the news graph with no videos handed over, and the file player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NewsGraphTest.NewsTestApp::class)
class VideoTabTest {
    @get:Rule
    val server = LocalNewsServer()

    private val app = RuntimeEnvironment.getApplication() as NewsGraphTest.NewsTestApp

    @Test
    fun withNoVideosHandedOverTheTabShowsNoPage() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // The fragment comes straight from the route with nothing handed over, so there are no
        // videos to page.
        val screen = VideoRoutes.videoScreen().createFragment() as VideoFragment
        controller.setup().get().supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Draining the looper lets any posted setup run before the adapter is checked.
        shadowOf(Looper.getMainLooper()).idle()

        // No adapter at all, rather than an empty one, is how the tab shows no page.
        assertEquals(null, screen.viewPager!!.adapter)
    }

    @Test
    fun theFilePlayerHidesTheBottomBarWhilePlayingAndRetriesAfterAnError() {
        val bar = mutableListOf<Boolean>()
        // The listener records each playing change it receives, in order; the position and loading
        // callbacks are ignored.
        app.appComponent.getBottomNavigationController().addListener(object : BottomNavigationController.PlayerListener {
            override fun onPositionChanged(position: Int) = Unit
            override fun onLoadingChanged(isLoading: Boolean) = Unit
            override fun onPlayingChanged(isPlaying: Boolean) { bar.add(isPlaying) }
        })
        val file = "${server.url()}/videos/602.mp4"
        // setup takes the activity through create, start and resume, so it is in front when the
        // checks start.
        val controller = Robolectric.buildActivity(VideoViewActivity::class.java, VideoViewActivity.newIntent(app, file)).setup()
        val activity = controller.get()
        // The shadow lets the test fire the VideoView's error and prepared callbacks by hand,
        // since Robolectric plays no media.
        val player = shadowOf(activity.findViewById<VideoView>(R.id.videoView)!!)
        val errorView = activity.findViewById<View>(R.id.errorStateView)!!

        assertEquals(file, player.videoPath)
        // a failed load offers the retry, which loads the file again
        player.onErrorListener.onError(null, 1, 0)
        // The error callback's codes here are 1 and 0.
        assertEquals(View.VISIBLE, errorView.visibility)
        activity.findViewById<View>(R.id.errorButton)!!.performClick()
        // The retry hides the error view straight away, before the file loads again.
        assertEquals(View.GONE, errorView.visibility)
        // once prepared it plays, and the progress goes
        player.onPreparedListener.onPrepared(null)
        // START is the state Robolectric records once the video view's start was called.
        assertEquals(ShadowVideoView.START, player.currentVideoState)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar)!!.visibility)
        // the bar, shown when the listener came, is hidden while the player is shown and back when it leaves
        controller.pause().stop()
        // Pausing and stopping the activity gives the last change, which is why the list ends in
        // true.
        assertEquals(listOf(true, false, true), bar)
    }
}
