/*
 * Takes a touch only when it lands on a clickable span, and leaves every other touch to the normal
 * text view handling so that it reaches the views around it.
 */
package ru.fenroria.news.lib.core.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view whose links (set by setHtmlText) take taps; a tap beside them goes on to the views
 * around it, such as a card that opens its news.
 */
class LinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val layout = layout ?: return super.onTouchEvent(event)
        // The touch point is turned into a character offset: padding is subtracted and scroll is
        // added, so that the position is in layout coordinates.
        val line = layout.getLineForVertical(event.y.toInt() - totalPaddingTop + scrollY)
        val offset = layout.getOffsetForHorizontal(line, event.x - totalPaddingLeft + scrollX)
        // getSpans with the same start and end finds the spans that cover that one character.
        val link = (text as? Spanned)?.getSpans(offset, offset, ClickableSpan::class.java)?.firstOrNull()
            ?: return super.onTouchEvent(event)
        // Every event over a link is consumed, but only the lift fires the link, so a press and
        // release make one click.
        if (event.action == MotionEvent.ACTION_UP) link.onClick(this)
        return true
    }
}
