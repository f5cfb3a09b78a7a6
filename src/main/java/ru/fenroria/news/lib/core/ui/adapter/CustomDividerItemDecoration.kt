/*
 * Draws a horizontal line under each visible child of a RecyclerView except the last. It draws
 * over the items and spans the list width, less padding, the constructor insets and each child's
 * horizontal margins.
 */
package ru.fenroria.news.lib.core.ui.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import ru.fenroria.news.lib.core.R

class CustomDividerItemDecoration constructor(
    private val leftInset: Float = 0f,
    private val rightInset: Float = 0f
) : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {

    override fun onDrawOver(
        c: Canvas,
        parent: androidx.recyclerview.widget.RecyclerView,
        state: androidx.recyclerview.widget.RecyclerView.State
    ) {
        val left = parent.paddingLeft + leftInset
        // Example: width 1080, paddingRight 16 and rightInset 24 give right = 1040, and a child
        // rightMargin of 8 then ends its line at 1032.
        val right = parent.width - parent.paddingRight - rightInset
        // no divider is drawn below the last child
        val childCount = parent.childCount - 1

        (0 until childCount).forEach { i ->
            val child = parent.getChildAt(i)

            // Every child must use margin layout params, or this cast throws ClassCastException.
            val params = child.layoutParams as ViewGroup.MarginLayoutParams

            val leftPos = left + params.leftMargin
            val rightPos = right - params.rightMargin
            val topPos = child.bottom.toFloat()

            val paint = Paint()
            paint.color = ContextCompat.getColor(parent.context, R.color.divider_color)
            paint.strokeWidth = child.context.resources.getDimension(R.dimen.divider_thickness)

            c.drawLine(leftPos, topPos, rightPos, topPos, paint)
        }
    }
}
