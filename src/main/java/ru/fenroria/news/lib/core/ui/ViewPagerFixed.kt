/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown inside it is
 * swallowed, and that event is reported as unhandled.
 */
package ru.fenroria.news.lib.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager that survives the "pointerIndex out of range" that ViewPager throws on some
 * multi-touch gestures: such an event is dropped instead of crashing the screen.
 */
open class ViewPagerFixed @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (ex: IllegalArgumentException) {
        // false leaves the event to the child views for this step.
        false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean = try {
        super.onTouchEvent(ev)
    } catch (ex: IllegalArgumentException) {
        // false marks the event as not consumed, so the view may not receive the rest of that
        // gesture.
        false
    }
}
