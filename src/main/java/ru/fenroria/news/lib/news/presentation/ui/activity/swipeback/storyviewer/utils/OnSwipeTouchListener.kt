/*
 * Passes every touch to a GestureDetector whose callbacks map onto the open hooks, then returns
 * onTouchView's answer. Subclasses override only the gestures they need, and the detector's own
 * result is ignored.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Tells a tap, a long press and a vertical swipe on a view apart; every touch also goes to
 * onTouchView, whose answer is the listener's.
 */
open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {
    /**
     * The view of the latest touch, kept so that the tap callback, which receives only the event,
     * can pass it to onClick.
     */
    private var view: View? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event is what lets the detector go on to report taps, long presses and
        // flings.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            view?.let { onClick(it) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            onLongClick()
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // A missing start event gives a difference of zero, so such a fling never counts as a
            // swipe.
            val diffY = e2.y - (e1?.y ?: e2.y)
            // Distance and speed must both pass 100, and horizontal movement is ignored. For
            // example, a 150-pixel downward fling at 300 px/s calls onSwipeBottom, while an
            // 80-pixel one calls nothing.
            if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffY > 0) onSwipeBottom() else onSwipeTop()
                return true
            }
            return false
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        this.view = view
        gestureDetector.onTouchEvent(event)
        return onTouchView(view, event)
    }

    open fun onTouchView(view: View, event: MotionEvent): Boolean = false

    open fun onClick(view: View) {}

    open fun onLongClick() {}

    open fun onSwipeTop() {}

    open fun onSwipeBottom() {}

    private companion object {
        const val SWIPE_THRESHOLD = 100
        const val SWIPE_VELOCITY_THRESHOLD = 100
    }
}
