/*
 * Binds a title item to a list row by showing its title and making the title frame clickable only
 * when the item has a subtitle. A click passes that subtitle to the section click listener.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class NewsTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val titleView: TextView = itemView.findViewById(R.id.newsTitle)
    private val titleFrame: FrameLayout = itemView.findViewById(R.id.titleFrame)

    fun bind(titleItem: TitledItem2, onSectionClickListener: SectionClickListener) {
        titleView.setText(titleItem.title)
        if (!titleItem.subtitle.isNullOrEmpty()) {
            titleFrame.setOnClickListener { view ->
                onTitleClick(onSectionClickListener, titleItem, view)
            }
        } else {
            // RecyclerView reuses holders, so without this a row bound earlier with a subtitle
            // would still react to clicks for an item that has none.
            titleFrame.setOnClickListener(null)
        }
        // Runs on every bind, so each rebinding of this row reports the event again.
        if (titleItem.title == "Топ 5") {
            AnalyticsBroadcaster.reportEvent(AdEvent(EventType.Top5, ViewSource.View))
        }
    }

    private fun onTitleClick(
        onSectionClickListener: SectionClickListener,
        titleItem: TitledItem2,
        view: View
    ) {
        onSectionClickListener.onSectionClick(titleItem.subtitle)
    }

    companion object
}
