/*
 * Adds the same vertical gap above and below every RecyclerView item, read once from a dimension
 * resource when the decoration is built.
 */
package ru.fenroria.news.lib.news.presentation.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class VerticalMarginItemDecoration(context: Context, @DimenRes marginRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * The pixel value is truncated to an int, so 7.5px becomes 7.
     */
    private val marginInPx: Int = context.resources.getDimension(marginRes).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = marginInPx
        outRect.top = marginInPx
    }
}
