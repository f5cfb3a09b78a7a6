/*
 * Remembers the deepest position reported so far and sends an analytics event only when the last
 * visible row goes past it.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports how far the reader has scrolled the digest: the last row seen, each time it goes further
 * down than before. Nothing is reported while the list is hidden.
 */
class LogActivityInteractor {
    /**
     * Starts at -1 so that the first visible row, position 0, is reported.
     */
    private var deepestPosition = -1

    fun logVisibleItems(recyclerView: RecyclerView, isHidden: Boolean, positions: List<Pair<Any, Boolean>>) {
        if (isHidden) return
        // Layout managers other than LinearLayoutManager report nothing.
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val last = manager.findLastVisibleItemPosition()
        // For example, with deepest 4, a last of 7 and 10 positions, 7 is reported; a later last
        // of 5 reports nothing.
        if (last > deepestPosition && last < positions.size) {
            deepestPosition = last
            AnalyticsBroadcaster.reportEvent(DigestDepthEvent(last))
        }
    }

    private class DigestDepthEvent(private val position: Int) : AnalyticsEvent {
        override val name: String = "Digest scroll depth"

        override val params: Map<String, String>
            get() = mapOf("Position" to position.toString())
    }
}
