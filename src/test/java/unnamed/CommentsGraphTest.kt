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
import ru.fenroria.news.lib.core.CoreApp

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
        comments.setListView(object : CommentsView.CommentsListCallbacks {
            override fun highlightComment(commentId: Long, highlight: Boolean) {}
            override fun showCommentsList(comments: List<Any>) { shown = comments }
        })

        comments.loadComments(101, 1)
        val until = System.currentTimeMillis() + 10_000
        while (shown.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val roots = shown.filterIsInstance<Comment2>()
        assertEquals(listOf(5001L, 5004L), roots.map { it.commentData.id })
        assertEquals(listOf(5002L), roots[0].childList.map { it.commentData.id })
    }
}
