/*
 * Runs the comment repository against the local server as a reader who is not logged in. It loads
 * one article's comments as a thread tree, posts a new comment, and fetches the new ones. It then
 * checks that UniqueCommentFilter lets each comment through only once. The repository is built
 * lazily from the test network's API and resolver, with a connectivity check that always reports
 * online.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommentsTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context, "comments-test")

    private val provider by lazy {
        // A reader who is not logged in: no token, region 54.
        CommentRepositoryImpl(
            network.api(CommentsApiService::class.java), network.resolver, Guest,
            object : NetworkManager { override fun isOnline() = true }
        )
    }

    @Test
    fun loadsAnArticlesCommentsAsAnAnswerTreeAndShowsEachCommentOnce() {
        // The arguments are page 1, 20 per page, oldest first and region 54; only the two root
        // comments sit at the top level, and their answers hang below in childList.
        val tree = provider.getCommentData(101, 1, 20, SortOrder2.ASCENDING, 54).blockingGet()
        assertEquals(listOf(5001L, 5004L), tree.comments.map { it.commentData.id })
        // Two childList steps down lead to an answer at level 2, so a comment's level matches its
        // depth below the root.
        val answer = tree.comments[0].childList[0].childList[0]
        assertEquals(5003L to 2, answer.commentData.id to answer.level)
        // Each root row counts its whole thread; the rows of every other thread are shaded.
        assertEquals(listOf(2 to false, 0 to true), tree.comments.toItemList().map { it.childrenSize to it.isDarkBackground })

        provider.addCommentsToNews(ChatMessage(true, 101, 0, "Will the old road stay open?", "Guest", 0, 54)).blockingGet()
        val fresh = provider.getNewCommentsData(101, 54).blockingGet()
        val filter = UniqueCommentFilter()
        // The filter keeps state between calls, so the repeated copy of the tree is dropped whole
        // and only the fresh comment is added after the first pass.
        val shown = (tree.comments + fresh.comments + tree.comments).filter(filter::filter)
        assertEquals(listOf(5001L, 5004L, 6001L), shown.map { it.commentData.id })
        assertEquals("Guest: Will the old road stay open?", shown[2].commentData.let { "${it.user.nick}: ${it.text}" })
    }
}
