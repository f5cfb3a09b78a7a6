/*
 * Starts the app, taps the second story in the digest's strip with a hand-made touch, and follows
 * the NewStoriesActivity it starts for a result. The test checks that the viewer pages one user
 * per page and opens on the tapped one. It presses the slide's link, which must finish with
 * RESULT_OK and carry the link back, and taps a reaction, which must reach LocalNewsServer. Its
 * own waitFor advances the looper's virtual clock by a chosen step, so the test can hold the
 * viewer's timed slides still while it waits.
 */
package ru.fenroria.news.lib.news.presentation

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview.StoryPagerAdapter
import ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.screen.NewStoriesActivity
import unnamed.LocalNewsServer
import unnamed.startApp

/**
 * The digest's stories strip from the app's start: a story tapped opens the story viewer on it.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesTest {
    @get:Rule
    val server = LocalNewsServer()

    /** Waits for the server; the app's clock moves on by step each round (a story's slide lasts 5 s). */
    private fun waitFor(step: Duration = Duration.ofMillis(50), condition: () -> Boolean) {
        // The deadline is 20 s of real time; the clock that idleFor moves is separate from it.
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            // With the default 50 ms step, 100 rounds move the app's clock 5 s, about one slide;
            // Duration.ZERO runs only tasks already due, so slides do not move on.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
        }
        // The final check fails the test if the deadline passed with the condition still false.
        assertTrue(condition())
    }

    /**
     * Hidden subtrees are skipped as a whole, so text on a view that is laid out but not shown is
     * never matched.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = when {
        !view.isShown -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /**
     * Only an exact match of the whole text counts, not a substring.
     */
    private fun withText(text: String): (View) -> Boolean = { it is TextView && it.text.toString() == text }

    @Test
    fun aStoryTappedInTheDigestOpensTheViewerOnItsSlides() {
        val start = startApp()
        val root = start.window.decorView
        waitFor { find(root, withText("Premieres")) != null }

        // a short press on the second story of the strip
        var row: View = find(root, withText("Premieres"))!!
        // Climbing to the RecyclerView's direct child gives the whole strip item, which is what
        // handles the touch.
        while (row.parent !is RecyclerView) row = row.parent as View
        val time = SystemClock.uptimeMillis()
        // Down and up on the same view, 50 ms apart, make a short tap at the view's own corner,
        // far from any long-press timeout.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 0f, 0f, 0))
        // The viewer is started for a result, so a start without a request code would not be found
        // here.
        val started = shadowOf(start).nextStartedActivityForResult
        assertEquals(NewStoriesActivity::class.java.name, started.intent.component!!.className)

        // the viewer pages the server's stories, a user a page, and opens on the tapped one
        val viewer = Robolectric.buildActivity(NewStoriesActivity::class.java, started.intent).setup().get()
        // The zero step keeps the viewer's clock still while its pages load from the server.
        waitFor(Duration.ZERO) { viewer.viewPager.adapter != null }
        // 100 ms of virtual time lets the pager settle on its start page without reaching a
        // slide's 5 s timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Two pages mean two users; the tapped story is the second in the strip, hence current
        // item 1.
        assertEquals(2, viewer.viewPager.adapter!!.count)
        assertEquals(1, viewer.viewPager.currentItem)
        // The page fragment is looked up by position because the adapter creates page fragments
        // itself; if page 1 has no fragment the non-null assertion fails.
        val page = (viewer.viewPager.adapter as StoryPagerAdapter).findFragmentByPosition(viewer.viewPager, 1)!!.requireView()

        // its slide's link goes back to the digest to open; a reaction goes to the server
        val readMore = page.findViewById<Button>(R.id.buttonReadMore)!!
        assertEquals("To the premiere", readMore.text.toString())
        readMore.performClick()
        // The link does not open anything in the viewer; it finishes with OK and hands the link
        // back to the starter under the "extra link" key.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).resultCode)
        assertTrue(shadowOf(viewer).resultIntent.hasExtra("extra link"))
        page.findViewById<View>(R.id.imageHappyCounter)!!.performClick()
        // The reaction goes out asynchronously, so the server's record is polled with the clock
        // held still.
        waitFor(Duration.ZERO) { server.storyReactions().values.contains("happy") }
    }
}
