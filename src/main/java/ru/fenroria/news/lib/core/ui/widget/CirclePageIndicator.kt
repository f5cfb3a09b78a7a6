/*
 * Draws one circle per page of the attached pager and fills the circle of the current page.
 * setViewPager hooks it to the pager's page changes, and each selection stores the position and
 * redraws. Circles are centred as a row, four radii apart.
 */
package ru.fenroria.news.lib.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * A row of circles under a pager, one per page; the circle of the current page is filled.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * 3 dp in pixels. Centres sit four radii apart, which leaves a gap of one diameter between
     * circles.
     */
    private val radius = 3 * resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF888888.toInt() }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF888888.toInt()
        style = Paint.Style.STROKE
    }
    private var viewPager: ViewPager? = null

    var currentPage: Int = 0
        private set

    fun setViewPager(pager: ViewPager) {
        // Unhooks the previous pager first, so only one pager drives the indicator, and setting
        // the same pager twice adds no second listener.
        viewPager?.removeOnPageChangeListener(this)
        viewPager = pager
        pager.addOnPageChangeListener(this)
        currentPage = pager.currentItem
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is two diameters plus padding. Width follows the parent's spec and falls to the
        // minimum width under wrap_content.
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((4 * radius + paddingTop + paddingBottom).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = viewPager?.adapter?.count ?: 0
        // With no pager, no adapter or no pages, nothing is drawn.
        if (count == 0) return
        val step = 4 * radius
        // For example, at density 2 the radius is 6 and the step is 24; with 3 pages and a width
        // of 200, left is 76, giving centres at 76, 100 and 124.
        val left = (width - step * (count - 1)) / 2f
        val y = height / 2f
        for (i in 0 until count) {
            canvas.drawCircle(left + i * step, y, radius, if (i == currentPage) fillPaint else strokePaint)
        }
    }

    override fun onPageSelected(position: Int) {
        // Pages are tracked only here, so the fill jumps when a page is selected rather than
        // following the scroll.
        currentPage = position
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
