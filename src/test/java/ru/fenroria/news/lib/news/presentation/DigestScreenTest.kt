package ru.fenroria.news.lib.news.presentation

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.news.R
import unnamed.DigestTestApp
import unnamed.LocalNewsServer
import unnamed.NewsRoutes
import unnamed.waitFor

/**
 * The news tab's root: the digest from the news graph against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DigestTestApp::class)
class DigestScreenTest {
    @get:Rule
    val server = LocalNewsServer()

    private val app = RuntimeEnvironment.getApplication() as DigestTestApp

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Scrolls the list until a row shows the text, and gives that row. */
    private fun RecyclerView.rowWith(text: String): View {
        for (position in 0 until adapter!!.itemCount) {
            scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val row = findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (texts(row).any { it.contains(text) }) return row
        }
        throw AssertionError("no row shows $text")
    }

    @Test
    fun theNewsTabShowsTheServersDigestAndATapOpensTheArticle() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val screen = NewsRoutes.newsScreen().createFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        val list = screen.requireView().findViewById<RecyclerView>(R.id.detailsRecyclerView)!!

        waitFor { list.adapter!!.itemCount > 10 }

        // the supercover, the opinions and the photos of the day, as the server gives them
        list.rowWith("New bridge opens over the river")
        list.rowWith("Anna Petrova")
        list.rowWith("Ice on the river at dawn")
        // the Culture section headed by its title, not its link
        assertEquals("Culture", list.rowWith("Culture").findViewById<TextView>(R.id.title)!!.text.toString())
        // a finger's tap on the supercover's title opens its article in the pager of the digest's news
        // (the row is found by its theme's news: the pushed hot news line above it has the same title)
        val row = list.rowWith("How the bridge was built")
        val title = ArrayList<View>().apply { row.findViewsWithText(this, "New bridge opens over the river", View.FIND_VIEWS_WITH_TEXT) }.first()
        val at = IntArray(2).also { title.getLocationInWindow(it) }
        val rowAt = IntArray(2).also { row.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            row.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (at[0] - rowAt[0] + 5).toFloat(), (at[1] - rowAt[1] + title.height / 2).toFloat(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(101L, app.openedNews.single().newsId)
    }
}
