package ru.fenroria.news.lib.profile.presentation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.fenroria.news.R
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentListFragment
import unnamed.CommentItem
import unnamed.CommentsAdapter
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment

/**
 * The comment thread from the app's start: the article's comments button opens it with the
 * answers nested.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThreadTest {
    companion object {
        private val server = LocalNewsServer()

        @JvmStatic @BeforeClass
        fun startServer() = server.startBeforeApp()

        @JvmStatic @AfterClass
        fun stopServer() = server.stop()
    }

    /** Lets the app's loads run until [done] holds, for up to a minute. */
    private fun waitFor(done: () -> Boolean): Boolean {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun thread(activity: FragmentActivity): CommentListFragment? = topFragment(activity) as? CommentListFragment

    private fun list(activity: FragmentActivity): RecyclerView =
        thread(activity)!!.requireView().findViewById<RecyclerView>(R.id.commentsRecyclerView)!!

    /** The thread's comment rows, as the list holds them. */
    private fun rows(activity: FragmentActivity): List<CommentItem> =
        (list(activity).adapter as CommentsAdapter).items.filterIsInstance<CommentItem>()

    @Test
    fun theArticlesCommentsButtonOpensItsThreadWithTheAnswersNested() {
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=101")))
        assertTrue(waitFor { activity.findViewById<View>(R.id.commentButton)?.isShown == true })
        activity.findViewById<View>(R.id.commentButton)!!.performClick()

        assertTrue(waitFor { thread(activity) != null && rows(activity).size == 4 })
        assertEquals(listOf(5001L, 5002L, 5003L, 5004L), rows(activity).map { it.id })
        assertEquals(listOf(0, 1, 2, 0), rows(activity).map { it.level })
    }
}
