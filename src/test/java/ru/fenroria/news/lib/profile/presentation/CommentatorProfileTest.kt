/*
 * Starts the full app from a profile deep link and reads the profile screen once the server data
 * has come in. The first row of the comments list carries the count, and the next two carry the
 * comment texts.
 */
package ru.fenroria.news.lib.profile.presentation

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.fenroria.news.lib.profile.R
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.waitFor

/**
 * A commentator's profile from the app's start: the "profile/<id>" link opens it on the profile tab
 * with the reader's name and their comments from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CommentatorProfileTest {
    companion object {
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    @Test
    fun aProfileLinkShowsTheCommentatorsNameAndTheirComments() {
        // The start opens a link's screen after a short delay, which startApp lets pass.
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://profile/11")))

        // The list must have three children, a title row and two comments, before it is read. The
        // name is awaited separately because it may fill at another time.
        val list = waitFor { activity.findViewById<RecyclerView>(R.id.listComment)?.takeIf { it.childCount >= 3 } }
        val name = waitFor { activity.findViewById<TextView>(R.id.name)?.takeIf { it.text.isNotEmpty() } }

        assertEquals("Olga", name.text.toString())
        // The title row is formatted from comment_title with 2, the number of comments the server
        // holds for this reader.
        assertEquals(activity.getString(R.string.comment_title, 2), list.getChildAt(0).findViewById<TextView>(R.id.commentTitle)!!.text.toString())
        // Compared as a set, so the order in which the two comments come back does not matter.
        val texts = (1..2).map { list.getChildAt(it).findViewById<TextView>(R.id.userCommentText)!!.text.toString() }.toSet()
        assertEquals(setOf("At last the bridge is open, we waited three years.", "The builder gives a ten-year warranty."), texts)
    }
}
