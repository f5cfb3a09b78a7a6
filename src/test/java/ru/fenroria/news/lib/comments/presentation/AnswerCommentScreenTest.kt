/*
 * Drives the answer-comment screen end to end under Robolectric, against a LocalNewsServer created
 * before the app. The test opens a new-comment route through the news router and checks the guest
 * name. It then checks that an empty send stays local, makes a round trip to the rules screen, and
 * sends an answer that reaches the server and closes the form. Each step polls with waitFor,
 * because navigation and server results arrive asynchronously.
 */
package ru.fenroria.news.lib.comments.presentation

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.core.CoreApp
import unnamed.BackHandler
import unnamed.CommentRoutes
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

@RunWith(RobolectricTestRunner::class)
class AnswerCommentScreenTest {
    companion object {
        /**
         * It lives in the companion as a JvmField so JUnit can use it as a class rule, and one
         * server is shared by every test in the class.
         */
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * Names the top fragment by its simple class name, or null when no fragment is shown.
     */
    private fun screen(activity: FragmentActivity): String? = topFragment(activity)?.javaClass?.simpleName

    @Test
    fun aGuestsAnswerNeedsATextAndReachesTheServerUnderTheGuestName() {
        // Starts the app, then opens the answer form for comment 5001 of record 101, the same ids
        // the server later records.
        val activity = startApp()
        (activity.application as CoreApp).appComponent.getContainerRegistry().news().router
            .navigateTo(CommentRoutes.newComment(5001, 101))
        assertTrue(waitFor { screen(activity) == "AnswerCommentFragment" })
        // A reader who is not signed in answers under the draft's name, which starts as "Гость".
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.field_username)?.text.toString() == "Гость" })

        // The server's comment count for record 101 before any send; each later step compares
        // against it.
        val kept = server.comments(101).size
        activity.findViewById<TextView>(R.id.sendButton)!!.performClick()
        // An empty text sets this error on the aboutText layout, and the next assertion confirms
        // that nothing reached the server.
        assertEquals("Текст от 1 до 1440 символов", activity.findViewById<TextInputLayout>(R.id.aboutText)!!.error.toString())
        assertEquals(kept, server.comments(101).size)

        // The form's info button shows the rules, whose Up button comes back to the answer.
        activity.findViewById<View>(R.id.infoButton)!!.performClick()
        assertTrue(waitFor { screen(activity) == "CommentRulesFragment" })
        (topFragment(activity) as BackHandler).onBackPressed()
        assertTrue(waitFor { screen(activity) == "AnswerCommentFragment" })

        activity.findViewById<TextView>(R.id.field_commentAnswerText)!!.text = "The warranty is in the contract."
        activity.findViewById<TextView>(R.id.sendButton)!!.performClick()
        assertTrue(waitFor { server.comments(101).size == kept + 1 })
        // The server stores the answer as the parent id, the author name and the text.
        assertEquals("5001 Гость: The warranty is in the contract.", server.comments(101).last())
        // Sent, the screen closes.
        assertTrue(waitFor { screen(activity) == "DigestFragment" })
    }
}
