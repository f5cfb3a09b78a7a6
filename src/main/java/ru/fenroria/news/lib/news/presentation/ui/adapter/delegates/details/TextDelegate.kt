/*
 * Adapter delegate for ParagraphItem blocks whose whole item view is a TextView. The holder casts
 * itemView wherever it needs the text, fills it through setHtmlText with link taps forwarded to
 * onNewsLinkClicked, and rescales it on font changes.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.LinkListener
import unnamed.ParagraphItem
import unnamed.inflate

/**
 * A paragraph of an article's text: HTML at the reader's font size, its links going to the
 * article's listener.
 */
class TextDelegate(private val listener: DetailsClickListener,
                   private val fontController: FontController) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is ParagraphItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            TextViewHolder(parent.inflate(R.layout.details_item_text), fontController)

    /**
     * The cast follows isForViewType's choice; payloads are ignored, so every update is a full
     * rebind.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) = (holder as TextViewHolder).bind(items[position] as ParagraphItem)

    inner class TextViewHolder(itemView: View, fontController: FontController)
        : FontSizeChangeableVewHolder(itemView, fontController) {

        // The layout root must be a TextView; any other root fails this cast when the holder is
        // created.
        private val defaultSize = (itemView as TextView).textSize

        fun bind(item: ParagraphItem) {
            startListeningFontChanges()
            setHtmlText(itemView as TextView, item.text, object : LinkListener {
                override fun onLinkClicked(link: String) {
                    listener.onNewsLinkClicked(link)
                }
            })
        }

        // Scales from the size captured at creation, so repeated changes do not compound: 40 px at
        // 1.1 gives 44.
        override fun changeFontSize(scale: Float) {
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultSize * scale).roundToInt().toFloat())
        }
    }
}
