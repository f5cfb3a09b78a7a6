/*
 * A frame that overlays a hint on a screen: show makes it visible, and removeSelf detaches it from
 * its parent.
 */
package ru.fenroria.news.lib.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A hint laid over a screen: hidden until shown, and taken out of its parent once done with.
 */
class PopUpHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun show() {
        // Only makes the frame visible; it does not add it to any parent.
        visibility = View.VISIBLE
    }

    /**
     * Does nothing when the parent is not a ViewGroup or is already gone, so a second call has no
     * effect.
     */
    fun removeSelf() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
