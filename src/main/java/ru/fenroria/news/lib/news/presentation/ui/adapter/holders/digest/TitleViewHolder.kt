/*
 * Binds one title row of a digest list: it shows the item's title, lets the title frame open the
 * item's section through the listener when a section is present, and reports a Top5 view event to
 * analytics when the title matches the Top 5 label.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.holders.digest

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.SectionLinkListener
import unnamed.TitleItem

class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val title: TextView = itemView.findViewById(R.id.newsTitle)
    private val titleFrame: FrameLayout = itemView.findViewById(R.id.titleFrame)

    fun bind(titleItem: TitleItem, onSectionClickListener: SectionLinkListener) {
        title.text = titleItem.title

        // The click listener is only set when a section exists; otherwise any listener set by an
        // earlier bind is cleared.
        if (!titleItem.section.isNullOrEmpty()) {
            titleFrame.setOnClickListener {
                onSectionClickListener.onUrlClick(titleItem.section)
            }
        } else {
            titleFrame.setOnClickListener(null)
        }
        // The match is exact on the displayed text, so any difference in case or spacing skips the
        // event; it also fires on every bind, so a row scrolled back into view reports again.
        if (titleItem.title == TOP_5_NAME) {
            AnalyticsBroadcaster.reportEvent(
                AnalyticsEvent2(
                    screen = AnalyticsScreen.Top5,
                    action = AnalyticsAction.View
                )
            )
        }
    }

    companion object {
        const val TOP_5_NAME = "Топ 5"
    }
}
