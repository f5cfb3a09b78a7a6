/*
 * Checks the footer rows of ListLoadingAdapter. Loading and error rows are appended only when
 * there are items, repeated calls never add a second row, and the two replace each other in the
 * one slot after the last item.
 */
package ru.fenroria.news.lib.core.ui.adapter

import android.widget.FrameLayout
import android.widget.ProgressBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.fenroria.news.lib.core.R
import unnamed.ErrorItem
import unnamed.LoadingItem

@RunWith(RobolectricTestRunner::class)
class ListLoadingAdapterTest {

    /**
     * An anonymous subclass with a no-op callback is enough, because only the footer logic is
     * exercised.
     */
    private val adapter = object : ListLoadingAdapter({}) {}

    @Test
    fun bottomRowsAreAddedOnceAndOnlyBelowItems() {
        adapter.showBottomLoading(true)
        adapter.showBottomError()
        // With no items, both calls are ignored and the count stays 0.
        assertEquals(0, adapter.itemCount)

        adapter.setItems(listOf("a", "b"))
        adapter.showBottomLoading(true)
        adapter.showBottomLoading(true)
        // Two items plus one loading row; the second showBottomLoading(true) must not add another
        // row.
        assertEquals(3, adapter.itemCount)
        assertTrue(adapter.getItem(2) is LoadingItem)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        // The loading row's view type inflates a layout that contains progressBar2.
        assertTrue(holder.itemView.findViewById<ProgressBar>(R.id.progressBar2) != null)

        adapter.showBottomLoading(false)
        adapter.showBottomError()
        adapter.showBottomError()
        // Turning loading off and showing the error twice still leaves one footer, now an
        // ErrorItem at index 2.
        assertEquals(3, adapter.itemCount)
        assertTrue(adapter.getItem(2) is ErrorItem)
    }
}
