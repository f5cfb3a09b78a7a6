/*
 * Drives the news list adapter directly, without a RecyclerView, and checks four things. The
 * bottom loading row is refused while the list is empty. Binding the twenty rows asks for the next
 * page exactly once, starting at the fifth row from the end. A tap on a row reports its id through
 * the state callback. Asking twice for loading adds a single loading row.
 */
package ru.fenroria.news.lib.news.presentation.ui

import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.adapter.NewsListAdapter
import unnamed.ListItemStyle
import unnamed.ListNewsItem
import unnamed.LoadingItem
import unnamed.NewsDetails
import unnamed.NewsListContent
import unnamed.ResultCallback
import unnamed.TestApp

@RunWith(RobolectricTestRunner::class)
class NewsListsTest {

    @Test
    @Config(application = TestApp::class)
    fun theListAsksForTheNextPageWhenItsFifthRowFromTheEndShows() {
        val context = RuntimeEnvironment.getApplication()
        val picked = mutableListOf<Long>()
        var pagesAsked = 0
        val adapter = NewsListAdapter(object : ResultCallback {
            override fun onTextChanged(id: Long, text: String) = Unit
            override fun onTitleChanged(id: Long, title: String) = Unit
            override fun onRemoved(id: Long) = Unit
            // Only the state callback records anything, so the tap on the third row is the one
            // path that can fill picked.
            override fun onStateChanged(id: Long, state: Int) { picked.add(id) }
        }, { pagesAsked++ }, ListItemStyle(), glide = Glide.with(context), spanCount = 54, isTestMode = false)
        // no rows yet: no loading row alone
        adapter.showBottomLoading(true)
        assertEquals(0, adapter.itemCount)

        adapter.setItems(NewsListContent((1L..20L).map { ListNewsItem(NewsDetails(id = it, title = "News $it")) }))
        val parent = FrameLayout(context)
        // Each position gets a holder created and bound as a RecyclerView would do it. The counter
        // must stay 0 through position 14 and read 1 from position 15, which is 20 minus 5. So
        // binding positions 16 to 19 must not ask again.
        val rows = (0 until 20).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also {
                adapter.bindViewHolder(it, position)
                assertEquals(if (position >= 15) 1 else 0, pagesAsked)
            }
        }
        // The header text is trimmed of zero-width joiners before comparing, so such characters
        // placed around the title by binding don't break the match.
        assertEquals("News 3", rows[2].itemView.findViewById<TextView>(R.id.header)!!.text.toString().trim('\u200d'))
        rows[2].itemView.performClick()
        assertEquals(listOf(3L), picked)

        // Two calls in a row still add only one loading row: 20 news rows plus 1 gives 21, and
        // that row sits last.
        adapter.showBottomLoading(true)
        adapter.showBottomLoading(true)
        assertEquals(21, adapter.itemCount)
        assertTrue(adapter.items.last() is LoadingItem)
    }
}
