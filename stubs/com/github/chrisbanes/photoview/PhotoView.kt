/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (the served photoview artifact is another,
 * older API): an ImageView that zooms with a pinch or a double tap, pans while zoomed and reports
 * single taps.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val zoom = Matrix()
    private var onViewTapListener: OnViewTapListener? = null

    private val scale: Float
        get() = FloatArray(9).also { zoom.getValues(it) }[Matrix.MSCALE_X]

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scale * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            onViewTapListener?.onViewTap(this@PhotoView, e.x, e.y)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // A double tap toggles between 1 and 1.75 without animation here, whereas PhotoView
            // steps through 1, 1.75 and 3 and back, animating each change.
            zoomTo(if (scale > MIN_SCALE) MIN_SCALE else MEDIUM_SCALE, e.x, e.y)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            zoom.postTranslate(-distanceX, -distanceY)
            keepInBounds()
            return true
        }
    })

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        onViewTapListener = listener
    }

    private fun zoomTo(target: Float, focusX: Float, focusY: Float) {
        val factor = target.coerceIn(MIN_SCALE, MAX_SCALE) / scale
        zoom.postScale(factor, factor, focusX, focusY)
        keepInBounds()
    }

    /** The zoomed picture always covers the view: no gap is left at an edge. */
    private fun keepInBounds() {
        val rect = RectF(0f, 0f, width.toFloat(), height.toFloat()).also { zoom.mapRect(it) }
        val dx = if (rect.left > 0) -rect.left else if (rect.right < width) width - rect.right else 0f
        val dy = if (rect.top > 0) -rect.top else if (rect.bottom < height) height - rect.bottom else 0f
        zoom.postTranslate(dx, dy)
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // while zoomed, a pager around the view leaves the drag to it
        parent?.requestDisallowInterceptTouchEvent(scale > MIN_SCALE)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.concat(zoom)
        super.onDraw(canvas)
        canvas.restore()
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MEDIUM_SCALE = 1.75f
        const val MAX_SCALE = 3f
    }
}
