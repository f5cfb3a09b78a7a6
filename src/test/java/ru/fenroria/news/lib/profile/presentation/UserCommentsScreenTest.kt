/*
 * Registers and signs in a user through the app's auth repository, opens the comments route and
 * reads the comment list. Row 0 of the list is a count header and each later row is one comment
 * under the title of the record it belongs to.
 */
package ru.fenroria.news.lib.profile.presentation

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.profile.R
import ru.fenroria.news.lib.profile.presentation.ProfileTestApp.Companion.app
import unnamed.AuthParams
import unnamed.LocalNewsServer
import unnamed.ProfileRoutes
import unnamed.RegisterParams
import unnamed.waitFor

/**
 * The signed-in user's comments from the route that the start opens for "profile/comments", on the
 * profile and comments graphs of the app against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ProfileTestApp::class)
class UserCommentsScreenTest {
    /**
     * The rule starts the local news server around each test. That server supplies the one comment
     * asserted below.
     */
    @get:Rule
    val server = LocalNewsServer()

    @Test
    fun theSignedInUsersCommentsAreListedUnderTheirCountWithTheRecordTheyStandUnder() {
        // Both calls block, so the session exists before the route opens. Without the login, the
        // screen would have no signed-in user to list.
        app.authRepository.register(RegisterParams("reader@mail.example", "secret1")).blockingGet()
        app.authRepository.login(AuthParams("reader@mail.example", "secret1")).blockingGet()

        val activity = app.open(ProfileRoutes.commentsList())
        // The list fills asynchronously. waitFor polls until it has at least two children (the
        // header plus one comment) and then returns the list.
        val list = waitFor { activity.findViewById<RecyclerView>(R.id.listComment)?.takeIf { it.childCount >= 2 } }

        val count = list.getChildAt(0).findViewById<TextView>(R.id.commentTitle)!!.text.toString()
        // The header text is the comment_title string formatted with the count, here 1.
        assertEquals(app.getString(R.string.comment_title, 1), count)
        val row = list.getChildAt(1)
        assertEquals("Theatre season starts with a premiere", row.findViewById<TextView>(R.id.userCommentRecord)!!.text.toString())
        assertEquals("The first night was worth the wait.", row.findViewById<TextView>(R.id.userCommentText)!!.text.toString())
        // Exactly two children means the user has one comment and no rows beyond it.
        assertEquals(2, list.childCount)
    }
}
