/*
 * Sets item offsets for the rubrics grid. Position 0 gets none. Even positions get the margin on
 * both sides, and odd positions get it on the left only; for example, position 1 gets left only
 * and position 2 gets both.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class SpacingDecoration : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    val position = parent.getChildViewHolder(view).adapterPosition
    val margin = parent.context.resources.getDimensionPixelSize(R.dimen.standard_margin_adaptive)

    if (position == 0) { //first - header!
      outRect.set(0, 0, 0, 0)
    } else {
      if (position % 2 == 0) {
        outRect.set(margin, 0, margin, 0)
      } else {
        outRect.set(margin, 0, 0, 0)
      }
    }
  }
}
