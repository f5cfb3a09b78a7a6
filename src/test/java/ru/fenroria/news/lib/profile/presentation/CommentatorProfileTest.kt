package ru.fenroria.news.lib.profile.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.LocalNewsServer

/**
 * A commentator's profile from the app's start: the "profile/<id>" link opens it on the profile tab
 * with the reader's name and their comments from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommentatorProfileTest {
    @get:Rule
    val server = LocalNewsServer()

    private fun <T> waitFor(found: () -> T?): T {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            found()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aProfileLinkShowsTheCommentatorsNameAndTheirComments() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://profile/11"))
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java, link).setup().get()
        // The start opens a link's screen after a short delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val list = waitFor { activity.findViewById<RecyclerView>(R.id.listComment)?.takeIf { it.childCount >= 3 } }
        val name = waitFor { activity.findViewById<TextView>(R.id.name)?.takeIf { it.text.isNotEmpty() } }

        assertEquals("Olga", name.text.toString())
        assertEquals(activity.getString(R.string.comment_title, 2), list.getChildAt(0).findViewById<TextView>(R.id.commentTitle)!!.text.toString())
        val texts = (1..2).map { list.getChildAt(it).findViewById<TextView>(R.id.userCommentText)!!.text.toString() }.toSet()
        assertEquals(setOf("At last the bridge is open, we waited three years.", "The builder gives a ten-year warranty."), texts)
    }
}
