/*
 * Any positive visit time dims the title to 60% opacity; zero or a negative value leaves it fully
 * opaque.
 */
package unnamed

import android.widget.TextView

/**
 * How a news row's title shows that the reader has opened the news: a visited title is dimmed.
 */
class ListItemStyle {
    fun applyStyle(titleView: TextView, lastVisitedTimeStamp: Long) {
        titleView.alpha = if (lastVisitedTimeStamp > 0) 0.6f else 1f
    }
}
