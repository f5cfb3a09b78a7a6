/*
 * Renders one CommentsBlockTitleItem through CommentsTitleDelegate in a real RecyclerView under
 * Robolectric. It checks the header's texts, its sort icon and the listener calls its taps make.
 * The listener records calls in heard and answers getActualSort from sort. A test sets sort before
 * show to control which order the listener reports.
 */
package ru.fenroria.news.lib.comments.presentation.adapter

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.comments.R
import unnamed.CommentItem
import unnamed.CommentListener
import unnamed.CommentsBlockTitleItem
import unnamed.CommentsTitleDelegate
import unnamed.SortOrder2

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentsTitleDelegateTest {

    /**
     * The listener calls that matter, in the order they happen.
     */
    private val heard = mutableListOf<String>()
    private var sort = SortOrder2.ASCENDING
    private val listener = object : CommentListener {
        override fun onForumLinkClicked(url: String) {}
        override fun onCommentClicked(commentId: Long) {}
        override fun onAnswerClicked(commentId: Long) {}
        override fun onUserClicked(userId: Long) {}
        override fun onVoteClicked(commentId: Long, vote: Boolean) {}
        override fun onShowChildrenClicked(commentId: Long) {}
        override fun onMenuClicked(commentItem: CommentItem) {}
        override fun onSortingChange() { heard += "sort" }
        override fun getActualSort() = sort
        override fun scrollToHeader(position: Int) { heard += "header $position" }
        override fun refreshComments() { heard += "refresh" }
        override fun getTopCommentsListId() = 0
        override fun onTopCommentsListIdChanged(listId: Int) {}
    }

    /**
     * Builds a fresh activity on each call and lays the list out at 1080 by 2000, so the header's
     * view holder at position 0 exists; returns that view.
     */
    private fun show(item: CommentsBlockTitleItem): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val adapter = ListDelegationAdapter<List<Any?>>(CommentsTitleDelegate(listener))
        adapter.items = listOf(item)
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Drains the main looper so the adapter's posted work runs before the layout pass.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * The resource id the sort icon's drawable was created from, read through Robolectric's
     * shadow.
     */
    private fun icon(header: View) = shadowOf(header.findViewById<ImageView>(R.id.sortImage)!!.drawable).createdFromResId

    @Test
    fun theThreadHeaderShowsTheOrderATapSwitchesToAndReportsTheTap() {
        val header = show(CommentsBlockTitleItem(25, SortOrder2.ASCENDING))
        assertEquals(listOf("Комментарии", "25"), listOf(R.id.newsTitle, R.id.newsTitleCount).map { header.findViewById<TextView>(it)!!.text.toString() })
        // Oldest first: the button offers newest first.
        assertEquals(R.drawable.ic_desc_sort_new, icon(header))

        header.findViewById<ImageView>(R.id.sortImage)!!.performClick()
        // After the tap the icon shows ascending, although the listener's sort is still ascending,
        // so the delegate switches the icon itself.
        assertEquals(R.drawable.ic_asc_sort_new, icon(header))
        header.findViewById<ImageView>(R.id.refreshCommentsImage)!!.performClick()
        // A tap on the title asks the list to scroll to the header.
        header.findViewById<TextView>(R.id.newsTitle)!!.performClick()
        // Calls arrive in tap order, and the title's scroll request names adapter position 0.
        assertEquals(listOf("sort", "refresh", "header 0"), heard)
    }

    @Test
    fun aHeaderWithoutAnOrderHasNoSortButton() {
        // Set before show, so the listener reports descending while the item itself carries no
        // order.
        sort = SortOrder2.DESCENDING
        val header = show(CommentsBlockTitleItem(3, null))
        // A null order hides the sort button completely (GONE, not INVISIBLE), whatever the
        // listener reports.
        assertEquals(View.GONE, header.findViewById<ImageView>(R.id.sortImage)!!.visibility)
    }
}
