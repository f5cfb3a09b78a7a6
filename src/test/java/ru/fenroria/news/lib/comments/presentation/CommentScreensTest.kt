/*
 * Exercises the comment presenters, the profile answers adapter and the Realm comment storage
 * against a LocalNewsServer, all through one real repository stack. A lazily built
 * CommentRepositoryImpl2 wraps a network provider, Realm storage, the comment socket and fixed
 * preferences. The facade and the presenters sit on top of it with trampoline schedulers. Because
 * repository is lazy, liveComments must be set before a test first touches repository or facade.
 * The views are plain objects that record what they are told to show into lists, which the
 * assertions then read.
 */
package ru.fenroria.news.lib.comments.presentation

import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.data.response.NotAnswersObject
import ru.fenroria.news.lib.comments.presentation.presenter.CommentComplainFragmentPresenter
import ru.fenroria.news.lib.comments.presentation.presenter.CommentRulesFragmentPresenter
import ru.fenroria.news.lib.comments.presentation.view.CommentComplainFragmentView
import ru.fenroria.news.lib.comments.presentation.view.CommentRulesFragmentView
import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.core.websocket.CommentSocketService
import ru.fenroria.news.lib.core.websocket.HotNewsSocketTest
import ru.fenroria.news.lib.core.websocket.NewCommentData
import ru.fenroria.news.lib.profile.presentation.ui.adapter.CommentAnswersAdapter
import unnamed.AnswerClickListener
import unnamed.AppPreferences
import unnamed.YesNoFlag
import unnamed.Comment
import unnamed.AuthFacade
import unnamed.DbBatchManager
import unnamed.CommentsRealmStorage
import unnamed.CommentsRealmProvider
import unnamed.CommentEntity
import unnamed.CacheCleaner
import unnamed.CachedComment
import unnamed.StoreCommentForAnswerInteractor
import unnamed.SortOrder2
import unnamed.GetCommentsInteractor
import unnamed.CommentVoter
import unnamed.CommentsRepositoryImpl
import unnamed.CommentsPresenter
import unnamed.CommentsInteractor2
import unnamed.CommentsInteractor
import unnamed.CommentsContract
import unnamed.Comment2
import unnamed.ChatMessage
import unnamed.CommentTitle
import unnamed.CommentRepositoryImpl
import unnamed.CommentRepositoryImpl2
import unnamed.CommentsApiService
import unnamed.CommentsLoader2
import unnamed.LocalNewsServer
import unnamed.NetworkManager
import unnamed.RealmCommentsStorage
import unnamed.RealmWrapperImpl
import unnamed.Guest
import unnamed.TestNetwork

@RunWith(RobolectricTestRunner::class)
@Config(application = HotNewsSocketTest.NewsApp::class)
class CommentScreensTest {
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    /**
     * Trampoline runs each job on the calling thread, so every interactor call finishes before the
     * call that started it returns.
     */
    private val jobs = Schedulers.trampoline()

    /** Whether the repository hears the new-comments socket; a test of the pages alone turns it off. */
    private var liveComments = true

    /** The comments repository of a reader of region 54 who is not logged in. */
    private val repository by lazy {
        val network = TestNetwork(context, "comment-screens-test")
        val online = object : NetworkManager { override fun isOnline() = true }
        val provider = CommentRepositoryImpl(network.api(CommentsApiService::class.java), network.resolver, Guest, online)
        // With liveComments on, this is the app's real socket service; with it off, a stream that
        // never emits, so only the loaded pages reach the list.
        val socket = if (liveComments) (context as CoreApp).appComponent.getCommentSocketService()
            else object : CommentSocketService { override fun observeNewComment() = Flowable.never<NewCommentData>() }
        // Region 54 and profile "11", the same values loadNewAnswers is called with below.
        val preferences = object : AppPreferences {
            override val regionId = 54
            override val profileId = "11"
        }
        CommentRepositoryImpl2(provider, RealmCommentsStorage(RealmWrapperImpl()), online, socket, preferences)
    }

    /** A reader who is not signed in. */
    private val guestAuth = object : AuthFacade {
        override fun isAuthorized() = false
        override fun getAuthState() = YesNoFlag.NO
        override fun checkAuth() = Single.just(false)
    }

    /** The comments facade of the thread screens, over the repository. */
    private val facade by lazy {
        // Every interactor gets the trampoline scheduler for both scheduler arguments, and all
        // share the same repository.
        CommentsRepositoryImpl(
            GetCommentsInteractor(jobs, jobs, repository), CommentsInteractor2(jobs, jobs, repository),
            CommentVoter(jobs, jobs, repository), StoreCommentForAnswerInteractor(jobs, jobs, repository), CommentsInteractor(jobs, jobs, repository)
        )
    }

    /** A comment list that shows what it is given after what it has (the thread's order). */
    private fun listView(shown: MutableList<Comment2>) = object : CommentsContract.View {
        // showItems appends and prependItems inserts at the front, so shown keeps the order the
        // presenter intends.
        override fun showItems(comments: List<Comment2>) { shown += comments }
        override fun prependItems(comments: List<Comment2>) { shown.addAll(0, comments) }
        override fun showLoading(loading: Boolean) {}
        override fun setLoading(loading: Boolean) {}
        override fun showEmpty() {}
        override fun showAppendError(error: Throwable) {}
        // Rethrows, so a load error fails the test at once instead of being swallowed.
        override fun showError(error: Throwable) { throw error }
    }

    @Test
    fun theRulesPageShowsTheServersRules() {
        val shown = mutableListOf<String>()
        val view = object : CommentRulesFragmentView {
            override fun showRules(rules: String) { shown += rules }
            override fun showError(error: Throwable) { shown += "error" }
            override fun showLoading(show: Boolean) { shown += "loading $show" }
        }
        // Attaching starts the load; with trampoline it completes inside attachView, so shown is
        // already filled on the next line.
        CommentRulesFragmentPresenter(null, CommentsLoader2(jobs, jobs, repository)).attachView(view)

        assertEquals("loading true", shown.first())
        // Only the text before " No" is compared, so the rest of the server's rules text does not
        // affect the test.
        assertEquals("Be polite.", shown.last().substringBefore(" No"))
    }

    @Test
    fun theAnswersToAProfilesCommentsShowUnderTheCommentTheyAnswer() {
        // The new answers for profile "11" in region 54; the test requires data to be non-null.
        val answers = repository.loadNewAnswers(54, "11").blockingGet().data!!
        // The list as the profile's answers tab builds it: a title, then each answer with its parent.
        val rows = mutableListOf<Any>(CommentTitle(0, true))
        // Each answer gets its parent by looking up parentId as a string key, which lets the row
        // show the parent's nick beside the answer.
        answers.answers!!.forEach { it.parentAnswersObject = answers.parents!![it.parentId.toString()]; rows += it }
        val votes = mutableListOf<String>()
        val adapter = CommentAnswersAdapter({}, object : AnswerClickListener {
            override fun onAnswerClicked(answerObject: Long, link: String?) {}
            override fun onAnswersButtonClicked(newsId: Long, link: String?) {}
            // Records the news id, item id and sign, so the click test can check what the button
            // passes.
            override fun onVoteClicked(newsId: Long, itemId: Long, isPositive: Boolean) { votes += "$newsId/$itemId/$isPositive" }
            override fun wach(position: Int) {}
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Sets the items and drains the main looper so posted updates run. It then measures and
        // lays out the list, so findViewHolderForAdapterPosition finds bound rows.
        fun show(items: List<Any>) {
            adapter.setItems(items)
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 1080, 4000)
        }
        show(rows)

        fun text(position: Int, id: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Новые ответы", text(0, R.id.commentTitle))
        // Row 1 holds the answer: its author, the parent's author and the positive and negative
        // vote counts.
        assertEquals(listOf("Sergey", "Olga", "+2", "3"), listOf(R.id.nickText, R.id.nickTextParent, R.id.positiveVoteButton, R.id.negativeVoteButton).map { text(1, it) })
        assertEquals("Let's see how long it lasts without repairs.", text(1, R.id.commentText).trim())
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<Button>(R.id.negativeVoteButton)!!.performClick()
        // The negative button reports record 101, answer 5002 and false.
        assertEquals(listOf("101/5002/false"), votes)
        // The count of new answers is kept for the profile tab's badge.
        assertEquals(1, repository.observeCommentCount().blockingFirst())

        // A NotAnswersObject row replaces the answers and renders the empty-state text.
        show(listOf(CommentTitle(0, true), NotAnswersObject("")))
        assertEquals("Нет новых ответов", text(1, R.id.noCommentText))
    }

    @Test
    fun aThreadShowsItsRootCommentsWithTheirAnswersNestedTwentyToAPage() {
        // 21 more root comments make the thread of record 101 two pages long. The socket is off: a
        // late event for these posts would bring the newest of them in again besides the pages.
        liveComments = false
        val provider = repository
        // blockingGet waits for each post, so all 21 are on the server before the presenter loads.
        repeat(21) { provider.addComment(ChatMessage(true, 101, 0, "Comment $it", "Guest", 0, 54)).blockingGet() }
        val shown = mutableListOf<Comment2>()
        val comments = CommentsPresenter(facade)
        comments.setView(listView(shown))
        comments.loadComments(101, 54)
        // Ascending order puts 5001, the oldest root, first.
        comments.setSorting(SortOrder2.ASCENDING)

        // A page holds 20 roots; replies nest inside them and do not count toward the 20.
        assertEquals(20, shown.size)
        assertEquals(listOf(5001L, 5004L), shown.take(2).map { it.commentData.id })
        // 5002 answers 5001 and 5003 answers 5002, so replies nest two levels deep under their
        // root.
        assertEquals(listOf(5002L), shown[0].childList.map { it.commentData.id })
        assertEquals(listOf(5003L), shown[0].childList[0].childList.map { it.commentData.id })
        // The count of the first page is the thread's: 4 comments and the 21 posted.
        assertEquals(25L, comments.countLoaded())

        // The thread has 23 roots (5001, 5004 and the 21 posted), so the refresh adds the last 3
        // and ends with the newest post.
        comments.refresh()
        assertEquals(23, shown.size)
        assertEquals("Comment 20", shown.last().commentData.text)
    }

    @Test
    fun aCommentPostedToTheThreadComesOverTheNewCommentsSocketAndShowsAtTheEnd() {
        val shown = mutableListOf<Comment2>()
        val comments = CommentsPresenter(facade)
        comments.setView(listView(shown))
        comments.loadComments(101, 54)
        comments.setSorting(SortOrder2.ASCENDING)
        // Record 101 starts with two roots, 5001 and 5004.
        assertEquals(2, shown.size)

        // The socket connects in the background: post until a comment comes back over it.
        var posted = 0
        // Makes at most 10 posts, each followed by up to a second of polling, until a third root
        // appears.
        while (shown.size == 2 && posted < 10) {
            repository.addComment(ChatMessage(true, 101, 0, "Fresh ${posted++}", "Guest", 0, 54)).blockingGet()
            // Sleeps 100 ms at a time, and only while nothing new has arrived.
            for (wait in 1..10) if (shown.size == 2) Thread.sleep(100)
        }
        // Only the prefix is checked, because any of the posted comments may be the one the socket
        // delivers.
        assertEquals("Fresh", shown[2].commentData.text.substringBefore(" "))
        // Each comment is shown once, however many pushes name it.
        assertEquals(shown.map { it.commentData.id }.distinct(), shown.map { it.commentData.id })
    }

    @Test
    fun theDbHandlersFlushEmptiesTheCommentsCacheAndDatabase() {
        val realm = CommentsRealmProvider()
        val storage = RealmCommentsStorage(realm)
        // Two writes with the same id 7001: the second replaces the first instead of adding a row.
        storage.addComments(listOf(CachedComment(7001, "2026-12-11T10:00:00+07:00", "Mine", 0, 101, "Bridge", "", true, 0, 2)))
        storage.addComments(listOf(CachedComment(7001, "2026-12-11T10:00:00+07:00", "Mine, edited", 0, 101, "Bridge", "", true, 0, 3)))
        assertEquals(listOf("Mine, edited"), realm.getRealm().where(CommentEntity::class.java).findAll().map { it.text })
        // The first page of 20 ascending comments of record 101 in region 54, taken from the
        // server.
        val thread = repository.loadAnswersPage(101, 1, 20, SortOrder2.ASCENDING, 54).blockingGet().comments
        // Stored as page 1, the page must read back equal to what was stored.
        storage.addPage(thread, 101, 54, 1)
        assertEquals(thread, storage.loadPage(101, 1, 20, SortOrder2.ASCENDING, 54).comments)

        // stop flushes each cleaner; the stub's flush releases the latch, and the test waits at
        // most five seconds before checking.
        val done = java.util.concurrent.CountDownLatch(1)
        DbBatchManager(listOf(CommentsRealmStorage(realm, storage), object : CacheCleaner {
            override fun close() {}
            override fun flush() = done.countDown()
            override fun sizeBytes() = 0L
        })).stop()
        done.await(5, java.util.concurrent.TimeUnit.SECONDS)

        // After the flush, both the page cache and the CommentEntity table are empty.
        assertTrue(storage.loadPage(101, 1, 20, SortOrder2.ASCENDING, 54).comments.isEmpty())
        assertTrue(realm.getRealm().where(CommentEntity::class.java).findAll().isEmpty())
    }

    @Test
    fun aComplaintNeedsAReasonAndATextAndIsTakenByTheServer() {
        val shown = mutableListOf<String>()
        val view = object : CommentComplainFragmentView {
            override fun showReasons(reasons: List<Comment>) { shown += reasons.joinToString { it.name } }
            override fun showEmptyFieldError() { shown += "empty field" }
            override fun showSpinnerError(visible: Boolean) { shown += "no reason" }
            override fun showError(error: Throwable) { shown += "error $error" }
            override fun showErrorText(error: String) { shown += error }
            override fun showLoading(show: Boolean) {}
            override fun showSuccessDialog() { shown += "sent" }
        }
        val presenter = CommentComplainFragmentPresenter(5002, 101, null, 54, guestAuth, CommentsInteractor(jobs, jobs, repository))
        presenter.attachView(view)
        // Attaching shows the reasons with a prompt entry first; removeAt takes that line out, so
        // shown holds only the later reactions.
        assertEquals("Выберите причину, Insults, Spam or advertising, Other", shown.removeAt(0))

        presenter.onComplainTextChanged("Rude")
        // A send before any reason is picked gives the no-reason error.
        presenter.onSendClicked()
        // Position 1 is the first real reason, after the prompt at position 0.
        presenter.onReasonSelected(1)
        presenter.onComplainTextChanged("No")
        // Even with a reason chosen, the two-letter "No" still gets the empty-field error.
        presenter.onSendClicked()
        presenter.onComplainTextChanged("Rude to the author")
        // A chosen reason and a full sentence pass, and the success dialog shows.
        presenter.onSendClicked()
        assertEquals(listOf("no reason", "empty field", "sent"), shown)
    }
}
