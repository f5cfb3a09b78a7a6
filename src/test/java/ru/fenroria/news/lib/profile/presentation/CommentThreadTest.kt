/*
 * Runs the whole app against a local server and reaches the comment thread in one of two ways. One
 * is the article's comments button; the other sends the news container's router straight to the
 * thread screen. Helpers take the topmost fragment as the thread and read the comment rows from
 * its recycler adapter, skipping any items that are not comments. Rows arrive asynchronously, so
 * every check waits on them rather than reading once.
 */
package ru.fenroria.news.lib.profile.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.fenroria.news.R
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.presentation.ui.fragment.NewsDetailsFragment
import ru.fenroria.news.lib.profile.presentation.ui.fragment.CommentListFragment
import unnamed.CommentItem
import unnamed.CommentRoutes
import unnamed.CommentsAdapter
import unnamed.LocalNewsServer
import unnamed.startApp
import unnamed.topFragment
import unnamed.waitFor

/**
 * The comment thread from the app's start: the article's comments button opens it with the
 * answers nested; its To the article opens the article; it pages its root comments and shows a
 * comment written from it.
 */
@RunWith(RobolectricTestRunner::class)
class CommentThreadTest {
    companion object {
        /**
         * A class rule, so one server serves every test in the class; it is built with beforeApp
         * since these tests start the full app.
         */
        @ClassRule @JvmField
        val server = LocalNewsServer(beforeApp = true)
    }

    /**
     * Null while another screen is on top, which lets waits poll on it.
     */
    private fun thread(activity: FragmentActivity): CommentListFragment? = topFragment(activity) as? CommentListFragment

    /**
     * Throws if the thread is not on top, so callers wait for thread first.
     */
    private fun list(activity: FragmentActivity): RecyclerView =
        thread(activity)!!.requireView().findViewById<RecyclerView>(R.id.commentsRecyclerView)!!

    /** The thread's comment rows, as the list holds them. */
    private fun rows(activity: FragmentActivity): List<CommentItem> =
        (list(activity).adapter as CommentsAdapter).items.filterIsInstance<CommentItem>()

    /**
     * Skips the article and routes the news container straight to the thread for the record, with
     * 0 as the route's first argument. It returns only once the thread fragment is on top.
     */
    private fun openThread(recordId: Long): FragmentActivity {
        val activity = startApp()
        (activity.application as CoreApp).appComponent.getContainerRegistry().news().router
            .navigateTo(CommentRoutes.commentScreen(0, recordId))
        waitFor { thread(activity) }
        return activity
    }

    @Test
    fun theArticlesCommentsButtonOpensItsThreadWithTheAnswersNested() {
        val activity = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("ru.fenroria.news.e1://news/details?regionid=66&recordid=101")))
        waitFor { activity.findViewById<View>(R.id.commentButton)?.isShown }
        activity.findViewById<View>(R.id.commentButton)!!.performClick()

        // Four rows are awaited. Levels 0, 1, 2, 0 place the second comment under the first and
        // the third under the second, while the fourth starts at the root level again.
        waitFor { thread(activity) != null && rows(activity).size == 4 }
        assertEquals(listOf(5001L, 5002L, 5003L, 5004L), rows(activity).map { it.id })
        assertEquals(listOf(0, 1, 2, 0), rows(activity).map { it.level })
    }

    @Test
    fun theThreadsToTheArticleOpensItsArticle() {
        val activity = openThread(101)
        // The toolbar's menu action is fired directly, so the only check is that the article
        // screen comes on top.
        thread(activity)!!.requireView().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.news, 0)
        waitFor { topFragment(activity) is NewsDetailsFragment }
    }

    @Test
    fun theThreadPagesTwentyRootCommentsAtATime() {
        val activity = openThread(104)
        // The first load stops at 20 rows and begins with id 5101, so record 104 has more roots
        // than one page.
        waitFor { rows(activity).size == 20 }
        assertEquals(5101L, rows(activity).first().id)

        // Scrolled near its end, the list asks for the next page.
        for (position in 1..20) waitFor { list(activity).scrollToPosition(position); true }
        waitFor { rows(activity).size == 22 }
    }

    @Test
    fun aCommentWrittenFromTheThreadShowsInIt() {
        val activity = openThread(103)
        // Record 103 starts with exactly these two comments, so a new one is easy to tell apart.
        waitFor { rows(activity).map { it.id } == listOf(5005L, 5006L) }

        thread(activity)!!.requireView().findViewById<View>(R.id.commentButton)!!.performClick()
        // Matched by simple class name, as that fragment type is never referenced in this file.
        waitFor { topFragment(activity)?.javaClass?.simpleName == "AnswerCommentFragment" }
        activity.findViewById<TextView>(R.id.field_commentAnswerText)!!.text = "Seen from the thread."
        activity.findViewById<View>(R.id.sendButton)!!.performClick()
        // The server's last stored line for record 103 must match exactly, which confirms the post
        // arrived before the thread is checked.
        waitFor { server.comments(103).last() == "0 Гость: Seen from the thread." }

        // Sent, the comment screen closes and the thread shows the new comment that the server pushes.
        waitFor { thread(activity) != null && rows(activity).any { it.text == "Seen from the thread." } }
    }
}
