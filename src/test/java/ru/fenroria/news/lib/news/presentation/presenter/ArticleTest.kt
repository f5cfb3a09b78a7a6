/*
 * Exercises the article's parts through their presenters and adapter delegates, with the real
 * NewsRepositoryImpl from TestNetwork talking to LocalNewsServer. A trampoline scheduler serves as
 * both the work and the result scheduler, so every interactor finishes inside the call that starts
 * it, and each assertion can follow that call directly. The tests cover the mistake report and its
 * form, the pager's loading of further articles, the votes in the article's foot and VoteState's
 * counting, plain text blocks, an audio block, and an image poll's results. Views are inflated
 * under the app theme and bound through ListDelegationAdapter, just as the article list does.
 */
package ru.fenroria.news.lib.news.presentation.presenter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.view.ContextThemeWrapper
import io.reactivex.schedulers.Schedulers
import android.widget.FrameLayout
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AttentionConsumerImageDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.AudioDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.DisclaimerDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.FooterDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.FootnoteDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.LineItemDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.OpinionDisclaimerDelegate
import ru.fenroria.news.lib.news.presentation.view.NewsPagerView
import ru.fenroria.news.lib.news.presentation.view.SendMistakeFragmentView
import com.bumptech.glide.Glide
import unnamed.AnswerPoll
import unnamed.AttentionConsumerImageItem
import unnamed.ImagesPollItem
import unnamed.SettingsPoll
import ru.fenroria.news.lib.news.presentation.ui.adapter.PollImageResultAdapter
import androidx.recyclerview.widget.RecyclerView
import unnamed.AudioItem
import unnamed.AudioPlayer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.media.AudioManager
import android.widget.SeekBar
import unnamed.DisclaimerItem
import unnamed.FootnoteItem
import unnamed.LineItem
import unnamed.OpinionDisclaimerItem
import unnamed.ArticleVotePresenter
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.FontSize
import unnamed.GetArticleVotesInteractor
import unnamed.NewsDetailsMetaData
import unnamed.SendUserVoteInteractor
import unnamed.TitledItem
import unnamed.VoteState
import unnamed.DefaultSetup
import unnamed.GetNewsListInteractor
import unnamed.InterstitialAdStore
import unnamed.LocalNewsServer
import unnamed.MistakeData
import unnamed.MistakeReportViewHolder
import unnamed.NewsPageParams
import unnamed.NewsRepositoryImpl
import unnamed.SendMistakeInteractor
import unnamed.SuggestionKind
import unnamed.TestNetwork

/** The article's screens through their presenters, with the real repository against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ArticleTest {
    /**
     * The context comes from the Robolectric application, which exists when the test class is
     * built.
     */
    private val context = RuntimeEnvironment.getApplication()
    @get:Rule
    val server = LocalNewsServer()

    private val network = TestNetwork(context)
    /**
     * The repository is lazy, so it is built only on first use inside a test, after the server
     * rule has started.
     */
    private val newsRepository by lazy { network.newsRepository() }
    /**
     * With the trampoline scheduler, work runs on the calling thread, so no looper or wait is
     * needed for results.
     */
    private val jobs = Schedulers.trampoline()

    /**
     * The screen records each call as a short string, so one list assertion can check both which
     * calls came and their order.
     */
    private class MistakeScreen : SendMistakeFragmentView {
        val shown = mutableListOf<String>()
        override fun showProgress(show: Boolean) {}
        override fun showPreview(mistake: MistakeData) { shown += "preview ${mistake.type} ${mistake.text}" }
        override fun showCommentRequired() { shown += "comment required" }
        override fun showSuccess() { shown += "sent" }
        override fun showError(error: Throwable) { shown += "error" }
    }

    /**
     * The context words and the article's address and headline are fixed; only the selected text
     * varies, so the server's refusal of empty text can be tested.
     */
    private fun mistakePresenter(text: String) = SendMistakeFragmentPresenter(101, 0, text, "The new", "opens",
        "https://news.example/text/city/2026/12/11/101/", "New bridge opens over the river", DefaultSetup(),
        SendMistakeInteractor(newsRepository, jobs, jobs))

    @Test
    fun aMistakeReportReachesTheServerAndAFactReportNeedsAComment() {
        val screen = MistakeScreen()
        val presenter = mistakePresenter("brige")
        presenter.attachView(screen)
        // With no kind chosen yet, this first send goes through straight away and records "sent".
        presenter.sendMistake()
        presenter.setMistakeType(SuggestionKind.FACT)
        // Once the kind is FACT, the presenter wants a comment and records "comment required"
        // without calling the server.
        presenter.sendMistake()
        presenter.setComment("It opens tomorrow")
        presenter.openPreview()
        presenter.sendMistake()
        // The preview shows the kind and the selected text, so the comment given before it lets
        // the last send succeed.
        assertEquals(listOf("sent", "comment required", "preview FACT brige", "sent"), screen.shown)

        // the server refuses a report without the selected text
        val refused = MistakeScreen()
        // An empty selection passes the presenter and is refused by the server, which the screen
        // records as "error".
        mistakePresenter("").apply { attachView(refused) }.sendMistake()
        assertEquals(listOf("error"), refused.shown)
    }

    @Test
    fun thePagerLoadsTheListsFurtherArticlesOnceAndTellsTheAdsOfEachOpenedOne() {
        val opened = mutableListOf<Long>()
        val ads = object : InterstitialAdStore {
            override fun onNewsOpened(newsId: Long, activity: Activity) { opened += newsId }
        }
        val shown = mutableListOf<String>()
        // The pager starts at position 0 in the list [101], and the activity given for the ads is
        // created but never set up.
        val presenter = NewsPagerFragmentPresenter(0, listOf(101L), GetNewsListInteractor(newsRepository, jobs, jobs),
            NewsPageParams(), DefaultSetup(), ads, Robolectric.buildActivity(Activity::class.java).get())
        // Moxy keeps its views weakly: the test holds this one until the end
        val view = object : NewsPagerView {
            override fun setPages(list: List<Long>) { shown += "pages $list" }
            override fun setCurrentPosition(position: Int) { shown += "page $position" }
        }
        presenter.attachView(view)
        // restoreState sends the current pages and position to the view, which gives the first two
        // entries.
        presenter.restoreState()
        // a page near the end loads the next page of the list; the article already shown is not repeated
        presenter.onPageSelected(0)
        presenter.onPageSelected(2)
        presenter.restoreState()
        // The list's page loads only once. The second "pages [101, 102, 103]" and "page 2" come
        // from restoreState repeating the state the pager now holds.
        assertEquals(listOf("pages [101]", "page 0", "pages [101, 102, 103]", "pages [101, 102, 103]", "page 2"), shown)
        // the pages loaded later are not in the list it opened with
        assertEquals(listOf(101L, 101L, 0L), opened)
        // Detaching ends the strong hold on the view that the test kept.
        presenter.detachView(view)
    }

    @Test
    fun theMistakeFormTellsThePresenterTheKindAndTheCommentAndShowsTheMissingOne() {
        val screen = MistakeScreen()
        val presenter = mistakePresenter("brige").apply { attachView(screen) }
        val form = LayoutInflater.from(ContextThemeWrapper(context, ru.fenroria.news.R.style.AppTheme))
            .inflate(ru.fenroria.news.lib.news.R.layout.view_send_mistake, null) as ViewGroup
        // The holder takes the presenter's setters as callbacks, so changes in the form reach the
        // presenter without going through the fragment.
        val holder = MistakeReportViewHolder(form, presenter::setMistakeType, presenter::setComment)

        // Binding FACT with an empty description lets the first send below ask for a comment.
        holder.bindMistake(MistakeData("brige", "", SuggestionKind.FACT))
        presenter.sendMistake()
        // The holder shows the error on its own; the presenter's "comment required" is only
        // recorded.
        holder.showEmptyDescriptionError()
        assertEquals("Опишите ошибку", holder.getDescriptionLayout()!!.error)
        form.findViewById<EditText>(ru.fenroria.news.lib.news.R.id.fieldDescriptionText)!!.setText("It opens tomorrow")
        // Typing into the field alone reaches the presenter through setComment, so the preview and
        // send that follow succeed.
        presenter.openPreview()
        presenter.sendMistake()
        assertEquals(listOf("comment required", "preview FACT brige", "sent"), screen.shown)
    }

    /**
     * The scale is fixed at 1, and the observer returns an empty disposable without ever calling
     * the consumer, so text sizes stay at their defaults.
     */
    private val fonts = object : FontController {
        override fun getFontScale() = 1f
        override fun increaseFontSize() {}
        override fun decreaseFontSize() {}
        override fun setFontSize(fontSize: FontSize) {}
        override fun observeFontSize(consumer: io.reactivex.functions.Consumer<Float>) = Disposables.empty()
    }
    private val taps = mutableListOf<String>()
    /**
     * Tag clicks are recorded with a "tag" prefix and news links as the bare link, so the link
     * assertion below expects just the address.
     */
    private val tags = object : DetailsClickListener {
        override fun onTagClicked(tag: String) { taps += "tag $tag" }
        override fun onNewsLinkClicked(link: String) { taps += link }
        override fun onPhotoClicked(position: Int, thumbnailUrl: String, view: android.view.View?) {}
    }

    private fun votesPresenter() = ArticleVotePresenter(GetArticleVotesInteractor(jobs, jobs, newsRepository),
        SendUserVoteInteractor(jobs, jobs, newsRepository))

    @Test
    fun theArticlesFootShowsItsVotesTakesTheReadersVoteAndTheServerKeepsIt() {
        val presenter = votesPresenter()
        // Thanks to the trampoline scheduler, the votes of article 101 are loaded once onProgress
        // returns, so votes is not null below.
        presenter.onProgress(101, null, 0)
        val adapter = ListDelegationAdapter<List<Any>>(FooterDelegate(tags, fonts, presenter))
        val parent = FrameLayout(ContextThemeWrapper(context, ru.fenroria.news.R.style.AppTheme))
        // The foot gets the votes the presenter loaded; the delegate builds the counters from
        // them.
        val foot = NewsDetailsMetaData("Staff", 100, null, listOf("city"), presenter.votes!!)
        adapter.items = listOf<Any>(foot)
        // The holder is created and bound the way the RecyclerView would, with no RecyclerView
        // needed.
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        val like = holder.itemView.findViewById<TextView>(R.id.likeCounter)!!
        assertEquals("3", like.text)

        holder.itemView.findViewById<android.view.View>(R.id.likeButton)!!.performClick()
        // The vote adds 1 on screen, from 3 to 4, and is sent to the server through the trampoline
        // in the same call.
        assertEquals("4", like.text)
        // read back: a new screen gets the reader's vote from the server
        val again = votesPresenter().apply { onProgress(101, null, 0) }
        assertEquals("like", again.votes!!.userVote)
    }

    @Test
    fun aNewVoteMovesTheReadersVoteAndNoCountGoesBelowZero() {
        val votes = VoteState(listOf(TitledItem(3, "like", ""), TitledItem(0, "sad", "")), "", 0)
        // The first vote, with no earlier one, adds 1 to "like": [3, 0] becomes [4, 0].
        val liked = votes.withVote("like")
        val sad = liked.withVote("sad")
        // The counts are held in each TitledItem's id, so getId reads the count.
        assertEquals(listOf(4, 0), liked.votes.map { it.getId() })
        // The new vote moves the reader's one vote: like 4 goes to 3 and sad 0 goes to 1.
        assertEquals(listOf(3, 1), sad.votes.map { it.getId() })
        assertEquals("sad", sad.userVote)
        // a previous vote already at zero stays there
        assertEquals(listOf(0, 2), VoteState(listOf(TitledItem(0, "like", ""), TitledItem(1, "sad", "")), "like", 0)
            .withVote("sad").votes.map { it.getId() })
    }

    @Test
    fun theArticlesPlainBlocksShowTheirTextAndPassTheirLinksOn() {
        // One delegate for each plain block type, so each item below picks its own view type.
        val adapter = ListDelegationAdapter<List<Any>>(LineItemDelegate(), FootnoteDelegate(tags, fonts),
            OpinionDisclaimerDelegate(fonts), DisclaimerDelegate(Glide.with(context)), AttentionConsumerImageDelegate())
        adapter.items = listOf(LineItem(), FootnoteItem("<p>See <a href=\"https://news.example/text/city/2026/12/11/101/\">the bridge</a></p>"),
            OpinionDisclaimerItem("The author's own view"), DisclaimerItem("<img src=\"https://news.example/d.png\">"),
            AttentionConsumerImageItem(baa = true))
        val parent = FrameLayout(ContextThemeWrapper(context, ru.fenroria.news.R.style.AppTheme))
        // Each item gets its own holder, bound at its position; the item views are then compared
        // by index in the order of the list.
        val views = adapter.items!!.indices.map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
        val footnote = views[1] as TextView
        // The HTML is rendered to text, with the paragraph's trailing whitespace trimmed away and
        // the anchor kept as a span.
        assertEquals("See the bridge", footnote.text.toString())
        // the footnote's link goes to the article's listener
        val link = (footnote.text as android.text.Spanned).getSpans(0, footnote.text.length, android.text.style.ClickableSpan::class.java).single()
        // Firing the span directly calls the listener's onNewsLinkClicked with the anchor's href.
        link.onClick(footnote)
        assertEquals(listOf("https://news.example/text/city/2026/12/11/101/"), taps)
        assertEquals("The author's own view", (views[2] as TextView).text.toString())
    }

    @Test
    fun anAudioBlockPlaysItsTrackOnATapAndShowsTheTimeLeft() {
        val track = "https://news.example/audio/101.mp3"
        // Robolectric has no real media, so the track gets a duration of 125000 ms registered for
        // its data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), ShadowMediaPlayer.MediaInfo(125000, 0))
        val player = AudioPlayer(context.getSystemService(AudioManager::class.java)!!)
        val adapter = ListDelegationAdapter<List<Any>>(AudioDelegate(player, Glide.with(context)))
        adapter.items = listOf<Any>(AudioItem(track, null, "The mayor on the bridge", "Staff"))
        val parent = FrameLayout(ContextThemeWrapper(context, ru.fenroria.news.R.style.AppTheme))
        val row = adapter.createViewHolder(parent, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView
        val timeLeft = row.findViewById<TextView>(R.id.duration)!!
        // Before playback the time left reads 00:00, since the duration is not known yet.
        assertEquals("00:00", timeLeft.text.toString())

        row.findViewById<android.view.View>(R.id.audioButton)!!.performClick()
        // The player reports preparing through the main looper, which this drains.
        shadowOf(Looper.getMainLooper()).idle()
        val seekBar = row.findViewById<SeekBar>(R.id.seekBar)!!
        // The seek bar's maximum is the track's duration in milliseconds.
        assertEquals(125000, seekBar.max)
        // 125000 ms is 125 s, or 2 minutes 5 seconds, shown as 2:05 with no leading zero on the
        // minutes.
        assertEquals("2:05", timeLeft.text.toString())
        // Cancelling the player ends playback, so no playback is left running after the test.
        player.cancel()
    }

    @Test
    fun anImagePollsResultsShowEachAnswersShareOrItsVotesAndMarkTheReadersAnswer() {
        // Eight votes in all: Bridge's 3 of 8 is 37.5% and Tunnel's 5 of 8 is 62.5%, which show as
        // 37% and 62%, together 99%.
        val answers = listOf(AnswerPoll("Bridge", 3, isYourAnswer = true), AnswerPoll("Tunnel", 5))
        fun rows(settings: SettingsPoll): List<String> {
            // The total of 8 goes in with the item, and the shares are worked out from it, not
            // from the sum of the answers.
            val adapter = PollImageResultAdapter(fonts, ImagesPollItem(8, answers, settings)).apply { setItems(answers) }
            val parent = FrameLayout(ContextThemeWrapper(context, ru.fenroria.news.R.style.AppTheme))
            return answers.indices.map { position ->
                val row = adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
                // The row's name and votes texts are joined, so one string shows both the mark on
                // the reader's answer and the figure.
                row.findViewById<TextView>(R.id.textViewName)!!.text.toString() + " " + row.findViewById<TextView>(R.id.textViewVotesCount)!!.text
            }
        }
        // shares are whole percents, rounded down
        assertEquals(listOf("Bridge (ваш ответ) 37%", "Tunnel 62%"), rows(SettingsPoll()))
        // With isNumber set, the rows show each answer's raw vote count in place of the
        // percentage.
        assertEquals(listOf("Bridge (ваш ответ) 3", "Tunnel 5"), rows(SettingsPoll(isNumber = true)))
    }
}
