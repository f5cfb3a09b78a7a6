/*
 * Adds the same horizontal gap to the left and right of every RecyclerView item, reading the gap
 * once from a dimension resource when the decoration is built.
 */
package ru.fenroria.news.lib.news.presentation.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class HorizontalMarginItemDecoration(context: Context, @DimenRes marginRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * getDimension gives pixels as a float, and toInt drops the fraction, so 7.5px becomes 7.
     */
    private val horizontalMarginInPx: Int =
        context.resources.getDimension(marginRes).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginInPx
        outRect.left = horizontalMarginInPx
    }
}
