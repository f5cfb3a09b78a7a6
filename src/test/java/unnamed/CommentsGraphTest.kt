/*
 * Builds comment features through the test application's graphs and checks them against the local
 * server. The first test takes the comments logic from the component the app provides, loads one
 * article's thread and checks its nesting through a list callback. The second hosts the complaint
 * fragment in an activity whose router swaps screens in the content view. It sends a complaint,
 * then follows the link to the rules. Graph work answers on the main looper, so each test waits
 * with await, which idles that looper until its condition holds.
 */
package unnamed

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowAlertDialog
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.presentation.fragment.CommentComplainFragment
import ru.fenroria.news.lib.comments.presentation.fragment.CommentRulesFragment
import ru.fenroria.news.lib.core.CoreApp
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.androidx.AppNavigator

@RunWith(RobolectricTestRunner::class)
@Config(application = FeatureGraphsApp::class)
class CommentsGraphTest {
    @get:Rule
    val server = LocalNewsServer()

    /** The comments logic that the article takes from the comments graph, built as the app builds it, shows a record's thread. */
    @Test
    fun theCommentsGraphShowsARecordsThreadWithItsAnswersNested() {
        val app = RuntimeEnvironment.getApplication() as CoreApp
        val comments = (app.provideCommentsComponent() as CommentsComponent).commentsView()
        var shown = emptyList<Any>()
        // Only the latest list shown is kept; highlights are ignored.
        comments.setListView(object : CommentsView.CommentsListCallbacks {
            override fun highlightComment(commentId: Long, highlight: Boolean) {}
            override fun showComments(list: MutableList<Any>, page: Int?, replySortOrder: SortOrder2?, commentId: Long?, add: Boolean) {
                shown = list
            }
        })

        // Loading is asynchronous, and the list is filled only once the main looper runs.
        comments.loadComments(101, 1)
        await { shown.isNotEmpty() }

        // The header (the count of all), then each root comment with its answers under it, a level in each.
        assertEquals(4L, (shown[0] as CommentsBlockTitleItem).commentsCount)
        val rows = shown.filterIsInstance<CommentItem>()
        // The expected levels 0, 1, 2, 0 put 5002 under 5001, 5003 under 5002, and 5004 back at
        // the root.
        assertEquals(listOf(5001L, 5002L, 5003L, 5004L), rows.map { it.id })
        assertEquals(listOf(0, 1, 2, 0), rows.map { it.level })
    }

    /** A complaint from its screen: the server's reasons, a reason and a text, taken; the rules open from it. */
    @Test
    fun aComplaintFromItsScreenIsTakenAndTheRulesOpenFromIt() {
        val activity = Robolectric.buildActivity(HostActivity::class.java)
            .apply { get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }
            .setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, CommentComplainFragment.newInstance(5002, 101)).commitNow()
        val reasons = activity.findViewById<Spinner>(R.id.spinnerReasons)!!
        // Waits until the spinner holds the server's four reasons.
        await { reasons.adapter?.count == 4 }

        // Calls the listener directly with position 1, the second reason, as a user's selection
        // would.
        reasons.onItemSelectedListener!!.onItemSelected(reasons, null, 1, 1)
        activity.findViewById<TextInputEditText>(R.id.fieldTextComplain)!!.setText("Rude to the author")
        activity.findViewById<View>(R.id.sendComplainButton)!!.performClick()
        // The confirmation dialog opens once the server has taken the complaint.
        await { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("Жалоба отправлена", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        activity.findViewById<View>(R.id.commentRules)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // HostActivity's navigator puts the rules screen in the content view in place of the
        // complaint screen.
        val rules = activity.supportFragmentManager.findFragmentById(android.R.id.content) as CommentRulesFragment
        // The rules text arrives after the screen opens, so it is awaited too.
        await { rules.view?.findViewById<TextView>(R.id.rulesText)?.text?.startsWith("Be polite") == true }
    }

    /** The graph's jobs answer on the main looper: idles it until [done]. */
    private fun await(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        // Returns when done() holds or after 10 seconds, whichever comes first. Sleeping between
        // idles lets background work post its result.
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A host that shows the screens its router opens. */
    class HostActivity : AppCompatActivity(), NavigationProvider {
        private val cicerone = Cicerone.create(Router())
        override fun provideRouter() = cicerone.router

        override fun onResume() {
            super.onResume()
            // Set on resume, once the activity can run fragment transactions, so routed screens go
            // into the content view.
            cicerone.getNavigatorHolder().setNavigator(AppNavigator(this, android.R.id.content))
        }
    }
}
