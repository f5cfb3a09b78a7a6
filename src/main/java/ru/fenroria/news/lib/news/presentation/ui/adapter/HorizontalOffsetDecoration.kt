package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds offset to the leftmost view of the [RecyclerView]
 * @param inset offset value in pixels
 * @param processAllItems `true` if offsets should be added to all views
 */
class HorizontalOffsetDecoration(
        private val inset: Int,
        private val processAllItems: Boolean
) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		// The first item always gets the inset; with processAllItems every item gets it, so
		// spacing appears before each view.
		if (parent.getChildAdapterPosition(view) == 0 || processAllItems) {
			val width = inset

			// Only the left edge is offset; for example an inset of 16 adds 16 pixels before the
			// view.
			outRect.set(width, 0, 0, 0)
		}
	}
}
