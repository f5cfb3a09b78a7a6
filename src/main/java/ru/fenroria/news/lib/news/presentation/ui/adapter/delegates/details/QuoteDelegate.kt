/*
 * Adapter delegate for QuoteItem blocks. It inflates the quote layout and binds through an inner
 * holder that renders the text with setHtmlText and routes its link taps to the article's
 * listener. On font changes it scales only the quote text, never the author.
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
import unnamed.QuoteItem
import unnamed.inflate

/**
 * A quote in an article: its text at the reader's font size and its author below; no author, no
 * author line.
 */
class QuoteDelegate(private val listener: DetailsClickListener,
                    private val fontController: FontController) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is QuoteItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            QuoteViewHolder(parent.inflate(R.layout.details_item_quote), fontController)

    /**
     * The cast follows isForViewType's choice; payloads are ignored, so every update is a full
     * rebind.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) = (holder as QuoteViewHolder).bind(items[position] as QuoteItem)

    inner class QuoteViewHolder(itemView: View, fontController: FontController)
        : FontSizeChangeableVewHolder(itemView, fontController) {

        private val text: TextView = itemView.findViewById(R.id.quoteText)
        private val author: TextView = itemView.findViewById(R.id.quoteAuthor)
        // The layout's size, kept as the base for every later scale so that changes do not
        // compound.
        private val defaultSize = text.textSize

        fun bind(item: QuoteItem) {
            startListeningFontChanges()
            // Each bind makes a new link listener that forwards to onNewsLinkClicked, so taps on a
            // reused holder reach this delegate's listener.
            setHtmlText(text, item.text, object : LinkListener {
                override fun onLinkClicked(link: String) {
                    listener.onNewsLinkClicked(link)
                }
            })
            author.text = item.author
            // An empty author collapses the line instead of leaving blank space under the quote.
            author.visibility = if (item.author.isEmpty()) View.GONE else View.VISIBLE
        }

        override fun changeFontSize(scale: Float) {
            // Rounds to whole pixels: a 48 px base at 0.9 gives 43.2, which is set as 43.
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, (defaultSize * scale).roundToInt().toFloat())
        }
    }
}
