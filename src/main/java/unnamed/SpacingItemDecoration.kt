/*
 * Adds equal vertical spacing above and below every RecyclerView item, taken from a dimension
 * resource, so neighbouring items end up twice that distance apart.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    context: Context,
    spacingDimenRes: Int
) : RecyclerView.ItemDecoration() {

    /**
     * toInt() truncates, so a fractional dimension such as 8.6px becomes 8px.
     */
    private val spacing = context.resources.getDimension(spacingDimenRes).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        with(outRect) {
            top = spacing
            bottom = spacing
        }
    }
}
