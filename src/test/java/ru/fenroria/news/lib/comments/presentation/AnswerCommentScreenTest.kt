package ru.fenroria.news.lib.comments.presentation

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.navigation.presentation.ui.activity.BottomBarNavigationActivity
import unnamed.BackHandler
import unnamed.CommentRoutes
import unnamed.LocalNewsServer

@RunWith(RobolectricTestRunner::class)
class AnswerCommentScreenTest {
    companion object {
        private val server = LocalNewsServer()

        @JvmStatic @BeforeClass
        fun startServer() = server.startBeforeApp()

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    private fun top(activity: FragmentActivity): Fragment? {
        fun top(fragments: List<Fragment>): Fragment? =
            fragments.lastOrNull { it.isVisible }?.let { top(it.childFragmentManager.fragments) ?: it }
        return top(activity.supportFragmentManager.fragments)
    }

    private fun screen(activity: FragmentActivity): String? = top(activity)?.javaClass?.simpleName

    /** Lets the app's loads run until [done] holds, for up to a minute. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    @Test
    fun aGuestsAnswerNeedsATextAndReachesTheServerUnderTheGuestName() {
        val activity = Robolectric.buildActivity(BottomBarNavigationActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (activity.application as CoreApp).appComponent.getContainerRegistry().news().router
            .navigateTo(CommentRoutes.newComment(5001, 101))
        assertTrue(waitFor { screen(activity) == "AnswerCommentFragment" })
        // A reader who is not signed in answers under the draft's name, which starts as "Гость".
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.field_username)?.text.toString() == "Гость" })

        val kept = server.comments(101).size
        activity.findViewById<TextView>(R.id.sendButton)!!.performClick()
        assertEquals("Текст от 1 до 1440 символов", activity.findViewById<TextInputLayout>(R.id.aboutText)!!.error.toString())
        assertEquals(kept, server.comments(101).size)

        // The form's info button shows the rules, whose Up button comes back to the answer.
        activity.findViewById<View>(R.id.infoButton)!!.performClick()
        assertTrue(waitFor { screen(activity) == "CommentRulesFragment" })
        (top(activity) as BackHandler).onBackPressed()
        assertTrue(waitFor { screen(activity) == "AnswerCommentFragment" })

        activity.findViewById<TextView>(R.id.field_commentAnswerText)!!.text = "The warranty is in the contract."
        activity.findViewById<TextView>(R.id.sendButton)!!.performClick()
        assertTrue(waitFor { server.comments(101).size == kept + 1 })
        assertEquals("5001 Гость: The warranty is in the contract.", server.comments(101).last())
        // Sent, the screen closes.
        assertTrue(waitFor { screen(activity) == "DigestFragment" })
    }
}
