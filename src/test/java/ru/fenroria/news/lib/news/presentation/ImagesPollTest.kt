/*
 * Robolectric tests that bind one ImagesPollItem through ImagesPollDelegate and read the bound
 * block: its header, answer rows, totals and results. The same recording listener serves as both
 * listeners the delegate takes, turning a vote into "vote" plus the answer id and a link into its
 * text. The reader is always signed in and has picked nothing. block measures and lays out the
 * view at a width of 480 px so the inner lists create their rows, and the tests read texts only
 * from visible views.
 */
package ru.fenroria.news.lib.news.presentation

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details.ImagesPollDelegate
import unnamed.AnswerPoll
import unnamed.AuthFacade
import unnamed.FontController
import unnamed.FontSize
import unnamed.ImagesPollItem
import unnamed.OnAnswerWithPicturesClickListener
import unnamed.PollImagesController
import unnamed.SettingsPoll
import unnamed.YesNoFlag

/** An article's image poll: its answers to choose from, a choice to the article's listener; a closed poll's results. */
@RunWith(RobolectricTestRunner::class)
class ImagesPollTest {
    private val taps = mutableListOf<String>()
    private val listener = object : OnAnswerWithPicturesClickListener {
        override fun onTagClicked(tag: String) {}
        override fun onNewsLinkClicked(link: String) { taps += link }
        override fun onPhotoClicked(position: Int, thumbnailUrl: String, view: View?) {}
        override fun onAnswerWithPicturesClicked(id: Long, message: String) { taps += "vote $id" }
        override fun onAuthorizedButtonClicked() { taps += "sign in" }
        override fun onImageClicked(title: String, url: String, view: View) {}
        override fun showResultScroll(position: Int) {}
    }
    private val fonts = object : FontController {
        override fun getFontScale() = 1f
        override fun increaseFontSize() {}
        override fun decreaseFontSize() {}
        override fun setFontSize(fontSize: FontSize) {}
        override fun observeFontSize(consumer: io.reactivex.functions.Consumer<Float>) = Disposables.empty()
    }
    /**
     * Every auth query answers yes, so the block is bound as for a signed-in reader.
     */
    private val signedIn = object : AuthFacade {
        override fun isAuthorized() = true
        override fun getAuthState() = YesNoFlag.YES
        override fun checkAuth() = Single.just(true)
    }
    /**
     * No answer is selected: the text is empty and the id is 0.
     */
    private val nothingPicked = object : PollImagesController {
        override fun selectedText() = ""
        override fun selectedId() = 0L
        override fun updateMessage(message: String) {}
    }

    private fun block(poll: ImagesPollItem): View {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), ru.fenroria.news.R.style.AppTheme)
        val adapter = ListDelegationAdapter<List<Any>>(ImagesPollDelegate(listener, listener, fonts, nothingPicked, signedIn))
        adapter.items = listOf<Any>(poll)
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        // Without measure and layout the inner RecyclerViews attach no children, and rows would
        // return empty lists; the height is unspecified so the block takes as much as it needs.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        holder.itemView.layout(0, 0, 480, holder.itemView.measuredHeight)
        return holder.itemView
    }

    /**
     * Only the rows the list has laid out are children, so this sees what the 480 px layout fits.
     */
    private fun View.rows(id: Int) = findViewById<RecyclerView>(id)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }
    /**
     * Unlike text, this drops empty and non-visible texts, so a row lists only what a reader sees.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun anOpenPollOffersItsAnswersAndAChoiceGoesToTheArticle() {
        // Answer titles may carry HTML: "A <b>bridge</b>" shows as "A bridge".
        val poll = ImagesPollItem(8, listOf(AnswerPoll("A <b>bridge</b>", 3, id = 11), AnswerPoll("A tunnel", 5, id = 12)),
            SettingsPoll(id = 7, isActive = true, showResultsBlock = true, ratioX = 16, ratioY = 9), "Which crossing do you want?")
        val block = block(poll)
        assertEquals("Which crossing do you want?", block.text(R.id.tvHeader))
        val answers = block.rows(R.id.recyclerAnswer)
        // one choice: no counts and no results before the reader has voted
        assertEquals(listOf("A bridge", "Выбрать"), texts(answers[0]))
        assertEquals("", block.text(R.id.textViewResultPoll))

        // The second answer's select view is tapped, so the listener records its id, 12.
        answers[1].findViewById<View>(R.id.texViewSelected)!!.performClick()
        assertEquals(listOf("vote 12"), taps)
    }

    @Test
    fun aClosedPollShowsItsResultsMostVotedFirst() {
        // With isActive false, the block shows the end date, the total and the results list.
        val poll = ImagesPollItem(8, listOf(AnswerPoll("A bridge", 3, id = 11), AnswerPoll("A tunnel", 5, id = 12)),
            SettingsPoll(id = 7, dateEnd = "2026-12-10T12:00:00+0700", isActive = false, showResultsBlock = true, isNumber = true), "Which crossing?")
        val block = block(poll)
        assertEquals("Опрос завершен 10.12.2026 г.", block.text(R.id.tvDateEnd))
        // The total is the sum of the answer counts, 3 + 5 = 8, shown behind a label.
        assertEquals("Всего проголосовало:  8", block.text(R.id.textViewAllPoll))
        // Results are ordered by count, highest first: the tunnel's 5 comes before the bridge's 3,
        // the reverse of the input order.
        assertEquals(listOf("A tunnel", "A bridge"), block.rows(R.id.recyclerResultPoll).map { it.findViewById<TextView>(R.id.textViewName)!!.text.toString() })
    }
}
