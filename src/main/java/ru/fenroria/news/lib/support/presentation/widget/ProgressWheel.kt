/*
 * A custom View that draws two stroked arcs in onDraw: a full circle for the rim and a partial one
 * for the bar. Colours come from setStyle and widths from setRimWidth and setBarWidth. Every
 * setter calls invalidate, so the next frame draws the new state. The arcs form a circle only when
 * the view is square; otherwise they are ovals.
 */
package ru.fenroria.news.lib.support.presentation.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import ru.fenroria.news.lib.support.R

/**
 * A round progress indicator over a gallery photo while it uploads: a rim with a bar over it that
 * sweeps from 0 to 360 degrees as the progress goes from 0 to 100.
 */
class ProgressWheel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Defaults until setStyle: a light grey rim and a dark grey bar, both drawn as stroked
     * outlines.
     */
    private val rimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.LTGRAY }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.DKGRAY }
    private val bounds = RectF()
    /**
     * Not clamped: 150 gives a 540-degree sweep, which drawArc draws as a full circle.
     */
    private var progress = 0

    /** Takes the rim and bar colours of a ProgressWheel style. */
    fun setStyle(context: Context, resId: Int) {
        // A colour missing from the style keeps the current one; the TypedArray is recycled once
        // both are read.
        val a = context.obtainStyledAttributes(resId, R.styleable.ProgressWheel)
        rimPaint.color = a.getColor(R.styleable.ProgressWheel_pw_rimColor, rimPaint.color)
        barPaint.color = a.getColor(R.styleable.ProgressWheel_pw_barColor, barPaint.color)
        a.recycle()
        invalidate()
    }

    fun setRimWidth(width: Int) {
        // Widths are in pixels. onDraw insets by half the wider stroke, so a change here also
        // moves both arcs inward.
        rimPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    fun setBarWidth(width: Int) {
        barPaint.strokeWidth = width.toFloat()
        invalidate()
    }

    /** Progress in percent. */
    fun setProgress(value: Int) {
        progress = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Keeps the whole stroke inside the view. Strokes of 4 and 10 give an inset of 5, so a
        // 100-pixel view gets bounds from 5 to 95.
        val inset = maxOf(rimPaint.strokeWidth, barPaint.strokeWidth) / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, 0f, 360f, false, rimPaint)
        // Starts at -90 degrees (12 o'clock) and sweeps clockwise. Progress 25 gives 25 * 360 /
        // 100 = 90 degrees, a quarter ending at 3 o'clock.
        canvas.drawArc(bounds, -90f, progress * 360f / 100, false, barPaint)
    }
}
