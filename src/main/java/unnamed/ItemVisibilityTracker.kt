/*
 * Reports a view analytics event the first time a list entry scrolls into sight. Each entry is
 * paired with a seen flag; on each call trackVisibleItems clears the flags of entries outside the
 * visible range of a LinearLayoutManager, then marks still-unseen visible entries as seen and
 * reports those wrapping a LayoutNewsItem, so an entry that leaves and comes back is reported
 * again.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemVisibilityTracker {

    companion object

    private fun Pair<Any, Boolean>.isNotSeen() = !second

    private fun checkLayoutItems(
        list: MutableList<Pair<Any, Boolean>>,
        view: RecyclerView
    ): Boolean {
        for (index in 0 until list.size) {
            if (list[index].first is LayoutNewsItem) {
                (list[index].first as LayoutNewsItem).item
            }
        }
        return true
    }

    /**
     * Only news-position, showcase and placeholder items send an event, named from the position or
     * id for the first two; other item types send nothing.
     */
    private fun reportView(pair: Pair<Any, Boolean>) {
        (pair.first as LayoutNewsItem).item.also {
            when (it) {
                is NewsPositionItem -> AnalyticsBroadcaster.reportEvent(
                    AdEvent(
                        eventName = "NewsLine${it.position}",
                        event = EventType.View
                    )
                )
                is ShowcaseItem -> AnalyticsBroadcaster.reportEvent(
                    AdEvent(
                        eventName = "Showcase${it.id}",
                        event = EventType.View
                    )
                )
                is PlaceholderNewsItem -> AnalyticsBroadcaster.reportEvent(
                    AdEvent(
                        eventType = EventCategory.Themes,
                        event = EventType.View
                    )
                )
            }
        }
    }

    private fun MutableList<Pair<Any, Boolean>>.markVisible(i: Int) {
        this[i] = Pair(this[i].first, true)
    }

    private fun MutableList<Pair<Any, Boolean>>.markHiddenAfter(i: Int) {
        for (j in i + 1 until this.size) {
            val pair = this[j]
            this[j] = Pair(pair.first, false)
        }
    }

    private fun MutableList<Pair<Any, Boolean>>.markHiddenBefore(i: Int) {
        for (j in 0 until i) {
            val pair = this[j]
            this[j] = Pair(pair.first, false)
        }
    }

    fun trackVisibleItems(
        recyclerView: RecyclerView,
        okToSend: Boolean,
        list: MutableList<Pair<Any, Boolean>>
    ) {
        // Any exception, such as a non-linear layout manager failing the cast, is caught and ends
        // tracking for that call.
        try {
            with(recyclerView.layoutManager as LinearLayoutManager) {
                // The visible positions index straight into list, so its entries line up with
                // adapter positions.
                var firstVisibleItemPosition = findFirstVisibleItemPosition()
                val lastVisibleItemPosition = findLastVisibleItemPosition()
                list.markHiddenBefore(firstVisibleItemPosition)
                list.markHiddenAfter(lastVisibleItemPosition)

                // checkLayoutItems returns true in every case, so reporting hinges on okToSend and
                // on first not exceeding last.
                if (
                    checkLayoutItems(
                        list,
                        recyclerView
                    ) && okToSend && (firstVisibleItemPosition <= lastVisibleItemPosition)
                ) {
                    // The post-increment compares before advancing, so positions first through
                    // last are all visited: with 2 and 4 the body runs for 2, 3 and 4.
                    do {
                        if (list[firstVisibleItemPosition].isNotSeen()) {
                            list.markVisible(firstVisibleItemPosition)
                            if (list[firstVisibleItemPosition].first is LayoutNewsItem)
                                reportView(list[firstVisibleItemPosition])
                        }
                    } while (firstVisibleItemPosition++ != lastVisibleItemPosition)
                }
            }
        } catch (ignored: Exception) {
            ignored.toString()
        }
    }
}
