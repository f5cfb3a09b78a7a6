/*
 * Makes a TextView's link spans clickable by installing the shared LinkMovementMethod. Without a
 * movement method, a TextView ignores taps on a ClickableSpan.
 */
package unnamed

import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * Lets the links that setHtmlText put into a block's text take taps: each link span already calls
 * the article's listener it was built with.
 */
object NewsLinkHandler {
    fun attach(view: TextView, listener: DetailsClickListener) {
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
