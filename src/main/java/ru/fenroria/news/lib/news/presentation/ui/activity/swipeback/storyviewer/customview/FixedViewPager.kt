/*
 * Subclasses ViewPager so it never intercepts touches while a fake drag is running, and treats an
 * IllegalArgumentException from the base interception as not intercepting.
 */
package ru.fenroria.news.lib.news.presentation.ui.activity.swipeback.storyviewer.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class FixedViewPager : ViewPager {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            !isFakeDragging && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false passes the event on to child views.
            false
        }
    }

}
