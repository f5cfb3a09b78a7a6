package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.LinkListener
import unnamed.NewsDetailsTitle
import unnamed.dayMonthFormat
import unnamed.inflate
import unnamed.reformatDate

/**
 * An article's top block: its title, date and lead at the reader's font size; no lead, no lead
 * line.
 */
class TitleDelegate(private val listener: DetailsClickListener,
                    private val fontController: FontController,
                    private val glide: RequestManager) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is NewsDetailsTitle

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            TitleViewHolder(parent.inflate(R.layout.details_item_title), fontController)

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) = (holder as TitleViewHolder).bind(items[position] as NewsDetailsTitle)

    inner class TitleViewHolder(itemView: View, fontController: FontController)
        : FontSizeChangeableVewHolder(itemView, fontController) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val date: TextView = itemView.findViewById(R.id.date)
        private val subHeader: TextView = itemView.findViewById(R.id.subHeader)
        private val titleSize = title.textSize
        private val subHeaderSize = subHeader.textSize

        fun bind(item: NewsDetailsTitle) {
            startListeningFontChanges()
            title.text = item.title
            date.text = if (item.date.isEmpty()) "" else reformatDate(item.date, dayMonthFormat, false)
            subHeader.visibility = if (item.subheader.isEmpty()) View.GONE else View.VISIBLE
            setHtmlText(subHeader, item.subheader, object : LinkListener {
                override fun onLinkClicked(link: String) {
                    listener.onNewsLinkClicked(link)
                }
            })
        }

        override fun changeFontSize(scale: Float) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (titleSize * scale).roundToInt().toFloat())
            subHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, (subHeaderSize * scale).roundToInt().toFloat())
        }
    }
}
