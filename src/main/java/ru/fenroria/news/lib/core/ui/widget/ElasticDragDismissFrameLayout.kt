/*
 * Moves the whole frame with a mostly vertical drag. onInterceptTouchEvent records where each
 * gesture starts and takes the gesture over once a drag is clear. onTouchEvent then moves the
 * frame through dragTo and, on release, either reports a dismissal or springs the frame back. The
 * start point, the dragging flag and the listener list are shared by these steps. UiFader is one
 * listener, built for an activity.
 */
package ru.fenroria.news.lib.core.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.min

/**
 * A frame that its content can be dragged up or down in, with some resistance; let go past the
 * dismiss distance it is dismissed, else it springs back. Its listeners hear each step of the drag
 * and the dismissal.
 */
class ElasticDragDismissFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * The dismiss distance in pixels: for example, 112 dp at density 3 gives 336 px.
     */
    private val dragDismissDistance = DISMISS_DISTANCE_DP * resources.displayMetrics.density
    private val listeners = ArrayList<ElasticDragDismissCallback>()
    private var downX = 0f
    private var downY = 0f
    /**
     * Cleared on each down event and on release; while it is true, onInterceptTouchEvent keeps the
     * gesture.
     */
    private var dragging = false

    fun addListener(listener: ElasticDragDismissCallback) {
        listeners.add(listener)
    }

    fun removeListener(listener: ElasticDragDismissCallback) {
        listeners.remove(listener)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // Screen coordinates are used because the frame itself moves, so a y measured
                // inside it would shrink as the frame is translated.
                val dy = event.rawY - downY
                // Only a mostly vertical move past the slop becomes a drag; the rest stays the content's.
                if (abs(dy) > touchSlop && abs(dy) > abs(event.rawX - downX)) dragging = true
            }
        }
        // Returning true takes the rest of the gesture from the children, which then receive a
        // cancel.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> dragTo(event.rawY - downY)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val raw = event.rawY - downY
                dragging = false
                // The raw finger distance decides, not the smaller elastic one.
                if (abs(raw) >= dragDismissDistance) {
                    // A copy is walked so that a listener may add or remove listeners while it is
                    // being told.
                    listeners.toList().forEach { it.onDragDismissed() }
                } else {
                    // When the spring back ends, dragTo(0f) tells the listeners that every offset
                    // is zero again.
                    animate().translationY(0f).setDuration(200).withEndAction { dragTo(0f) }.start()
                }
            }
        }
        return true
    }

    private fun dragTo(raw: Float) {
        // For example, with a 336 px dismiss distance a 200 px drag moves the frame 160 px;
        // rawOffset is 200 / 336 ≈ 0.60 and elasticOffset is 160 / 336 ≈ 0.48, and both are capped
        // at 1.
        val elasticPixels = raw * DRAG_ELASTICITY
        translationY = elasticPixels
        val rawOffset = min(1f, abs(raw) / dragDismissDistance)
        val elasticOffset = min(1f, abs(elasticPixels) / dragDismissDistance)
        listeners.toList().forEach { it.onDrag(elasticOffset, elasticPixels, rawOffset, raw) }
    }

    /**
     * What a listener hears: each step of a drag (offsets as fractions of the dismiss distance and in
     * pixels) and the dismissal.
     */
    abstract class ElasticDragDismissCallback {
        open fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {}

        open fun onDragDismissed() {}
    }

    /**
     * Fades the activity's window as its content is dragged away, and closes the activity when the
     * drag dismisses it.
     */
    open class UiFader(private val activity: Activity) : ElasticDragDismissCallback() {
        override fun onDrag(elasticOffset: Float, elasticOffsetPixels: Float, rawOffset: Float, rawOffsetPixels: Float) {
            // Alpha falls from 255 to 127 as rawOffset goes from 0 to 1; at 0.6 it is 0.7 × 255 =
            // 178.5, truncated to 178. Without a background nothing fades.
            activity.window.decorView.background?.alpha = ((1f - rawOffset / 2) * 255).toInt()
        }

        override fun onDragDismissed() {
            activity.finishAfterTransition()
        }
    }

    private companion object {
        const val DISMISS_DISTANCE_DP = 112f
        const val DRAG_ELASTICITY = 0.8f
    }
}
