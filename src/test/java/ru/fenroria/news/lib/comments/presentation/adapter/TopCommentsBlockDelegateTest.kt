/*
 * Renders a TopCommentsBlockItem through TopCommentsBlockDelegate, whose view holds a row of list
 * buttons and an inner RecyclerView. It checks which buttons show, which list opens first, how a
 * tap switches lists and where votes go. The delegate does not keep the chosen list itself. It
 * reads the choice from getTopCommentsListId and writes it back through
 * onTopCommentsListIdChanged, and both are backed by listId as a button id. Both lists need
 * explicit measure and layout under Robolectric before their view holders can be found.
 */
package ru.fenroria.news.lib.comments.presentation.adapter

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.comments.R
import ru.fenroria.news.lib.comments.presentation.adapter.delegate.TopCommentsBlockDelegate
import unnamed.CommentItem
import unnamed.CommentListener
import unnamed.FontController
import unnamed.FontSize
import unnamed.ListController
import unnamed.SimpleComment
import unnamed.SortOrder2
import unnamed.TopComments
import unnamed.TopCommentsBlockItem
import unnamed.User

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopCommentsBlockDelegateTest {

    /**
     * Builds a SimpleComment by Olga with the given id and text; every other argument is the same
     * for every comment.
     */
    private fun comment(id: Long, text: String) =
        SimpleComment(0, "2026-12-11T10:00:00+07:00", id, 0, text, User("", "", 11, "", "Olga", null, false), 0, 1, 2)

    /**
     * A font controller fixed at scale 1 that ignores every size change, so text size never varies
     * between runs.
     */
    private val fonts = object : FontController {
        override fun getFontScale() = 1f
        override fun increaseFontSize() {}
        override fun decreaseFontSize() {}
        override fun setFontSize(fontSize: FontSize) {}
        override fun observeFontSize(consumer: Consumer<Float>) = Disposables.empty()
    }

    /** What the article hears from the block: the chosen list and the votes. */
    private val heard = mutableListOf<String>()
    /**
     * The chosen list as a button id; 0 before any choice.
     */
    private var listId = 0
    private val listener = object : CommentListener {
        override fun onForumLinkClicked(url: String) {}
        override fun onCommentClicked(commentId: Long) {}
        override fun onAnswerClicked(commentId: Long) {}
        override fun onUserClicked(userId: Long) {}
        override fun onVoteClicked(commentId: Long, vote: Boolean) { heard += "vote $commentId $vote" }
        override fun onShowChildrenClicked(commentId: Long) {}
        override fun onMenuClicked(commentItem: CommentItem) {}
        override fun onSortingChange() {}
        override fun getActualSort() = SortOrder2.ASCENDING
        override fun scrollToHeader(position: Int) {}
        override fun refreshComments() {}
        override fun getTopCommentsListId() = listId
        // Writes to the test's field, not to the parameter of the same name that shadows it.
        override fun onTopCommentsListIdChanged(listId: Int) { this@TopCommentsBlockDelegateTest.listId = listId }
    }

    private fun show(block: TopCommentsBlockItem): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ListDelegationAdapter<List<Any>>(TopCommentsBlockDelegate(listener, ListController(), fonts))
        adapter.items = listOf(block)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        layout(list)
        return list
    }

    /**
     * Drains the main looper and lays out the outer list, then lays out the inner list as well, so
     * its rows get view holders.
     */
    private fun layout(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        val inner = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
        inner.measure(0, 0)
        inner.layout(0, 0, 1080, 3000)
    }

    /**
     * Reads commentText from each inner row in adapter order; a row that was not laid out makes
     * the !! throw.
     */
    private fun shownComments(list: RecyclerView): List<String> {
        val inner = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
        return (0 until inner.adapter!!.itemCount).map {
            inner.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.commentText)!!.text.toString()
        }
    }

    @Test
    fun theBlockOffersItsNonEmptyListsAndOpensOnTheLastOfThem() {
        val list = show(TopCommentsBlockItem(TopComments(
            negative = listOf(comment(3, "Worst")), popular = listOf(comment(4, "Most read"), comment(5, "Also read")),
            positive = listOf(comment(2, "Best")), votes = emptyList()
        )))
        val block = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun visible(id: Int) = block.findViewById<TextView>(id)!!.isShown
        // Votes is empty, so its button is hidden; the other three lists have comments, so their
        // buttons show.
        assertEquals(listOf(false, true, true, true),
            listOf(R.id.materialButtonVotes, R.id.materialButtonPositive, R.id.materialButtonNegative, R.id.materialButtonPopular).map(::visible))
        // Nothing chosen yet: the last non-empty list of votes, positive, negative, popular shows.
        assertEquals(listOf("Most read", "Also read"), shownComments(list))
        // The delegate reports its default choice back, so listId now names the popular button.
        assertEquals(R.id.materialButtonPopular, listId)

        block.findViewById<TextView>(R.id.materialButtonPositive)!!.performClick()
        // The switch rebinds the inner list, so it is laid out again before its rows are read.
        layout(list)
        assertEquals(listOf("Best"), shownComments(list))
        assertEquals(R.id.materialButtonPositive, listId)
        // A vote in the block goes to the article's listener.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.negativeButton)!!.performClick()
        // The vote carries comment id 2 and false for the negative button.
        assertEquals(listOf("vote 2 false"), heard)
    }

    @Test
    fun aBlockWithOneListShowsItWithoutTheSwitcher() {
        // No list is chosen, so the block falls back to its own default.
        listId = 0
        val list = show(TopCommentsBlockItem(TopComments(emptyList(), emptyList(), emptyList(), listOf(comment(7, "Most voted")))))
        // The check is made on the buttons' parent: with only one list, the whole switcher row is
        // hidden, not just the votes button.
        assertEquals(false, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.materialButtonVotes)!!.parent
            .let { (it as android.view.View).isShown })
        assertEquals(listOf("Most voted"), shownComments(list))
    }
}
