/*
 * Draws thin horizontal dividers over the digest list after its children are drawn. For each
 * visible child, the view holder's type decides whether it can get a divider. A divider is then
 * drawn at the child's bottom edge only when the child has no bottom margin and the next visible
 * child exists and is not an article or link.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

import unnamed.isDarkTheme
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.NewsItemDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest.PlainNewsDelegate
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.ArticleViewHolder
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.LinkViewHolder
import ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest.TitleViewHolder

class DigestDividerItemDecoration(
        private val insets: Float,
        @ColorInt private val dividerColor: Int,
        private val dividerThickness: Float
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = dividerColor
        strokeWidth = dividerThickness
    }

    /**
     * The horizontal span is the parent's content area shrunk by insets on both sides. For
     * example, width 1080, no padding and insets 16 give left 16 and right 1064.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) = with(parent) {
        val left = paddingLeft + insets
        val right = width - paddingRight - insets
        for (currentIndex in 0 until childCount) {
            val view = getChildAt(currentIndex)
            val nextViewHolder =
                    if (currentIndex + 1 < childCount) getChildViewHolder(getChildAt(currentIndex + 1)) else null
            // RecyclerView.LayoutParams extends MarginLayoutParams, so this cast holds for
            // children laid out by a RecyclerView.
            val params =
                    view.layoutParams as ViewGroup.MarginLayoutParams
            val viewHolder = getChildViewHolder(view)
            // Plain news, title and news-item rows qualify. Article rows qualify only in dark
            // theme. Every other holder type is skipped.
            when (viewHolder) {
                is PlainNewsDelegate.ViewHolder -> Unit
                is ArticleViewHolder ->
                    if (context.isDarkTheme.not()) {
                        continue
                    }
                is TitleViewHolder, is NewsItemDelegate.ViewHolder -> Unit
                else -> continue
            }
            // The last visible child never gets a divider, because it has no next holder to check
            // here.
            if (params.bottomMargin == 0 && nextViewHolder != null &&
                    (nextViewHolder is ArticleViewHolder || nextViewHolder is LinkViewHolder
                            ).not()
            ) {
                drawDivider(left, params, right, view, c)
            }
        }
    }

    /**
     * The line is centred on view.bottom with the paint's stroke width, and each end is pulled in
     * by the child's own side margin. For example, left 16 with leftMargin 8 starts the line at x
     * 24.
     */
    private fun drawDivider(
            left: Float,
            params: ViewGroup.MarginLayoutParams,
            right: Float,
            view: View,
            c: Canvas
    ) = c.drawLine(
            left + params.leftMargin.toFloat(),
            view.bottom.toFloat(),
            right - params.rightMargin.toFloat(),
            view.bottom.toFloat(),
            paint
    )

}
