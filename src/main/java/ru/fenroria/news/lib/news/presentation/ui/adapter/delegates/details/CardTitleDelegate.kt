/*
 * Shows a related card's numeric id and HTML header in a delegate-based list, with both text sizes
 * following a scale from FontController. The holder records each TextView's size once, when it is
 * constructed. changeFontSize recomputes from those defaults, not from the current size, so
 * repeated scale changes do not compound. Binding starts font listening, fills the texts and
 * attaches the link handler to the id view.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.RelatedTitleItem as CardTitle
import unnamed.NewsDetailsListener as CardTitleListener
import unnamed.FontController
import unnamed.NewsLinkHandler
import unnamed.inflate
import kotlin.math.roundToInt

class CardTitleDelegate(
        private val listener: CardTitleListener,
        private val fontController: FontController) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is CardTitle

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as CardViewHolder).bind(items[position] as CardTitle, listener)
    }

    public override fun onCreateViewHolder(parent: ViewGroup): CardViewHolder = CardViewHolder(
            parent.inflate(R.layout.item_card_title),
            fontController
    )
    class CardViewHolder(itemView: View, fontController: FontController) : FontSizeChangeableVewHolder(itemView, fontController) {

        val tvIdCard: LinkTextView? = itemView.findViewById(R.id.tvIdCard)
        val tvHeaderCard: LinkTextView? = itemView.findViewById(R.id.tvHeaderCard)

        // These defaults are in pixels, read before any scaling; the casts require both views to
        // exist in the layout.
        private val defaultCardSize = (tvIdCard as TextView).textSize
        private val defaultHeaderCardSize = (tvHeaderCard as TextView).textSize

        fun bind(card: CardTitle, listener: CardTitleListener) {
            // Font listening is started on every bind, before the texts are filled.
            startListeningFontChanges()
            tvIdCard?.text = card.id.toString()
            tvHeaderCard?.let { setHtmlText(it, card.header, null) }

            // The link handler is attached only to the id view, with the listener the delegate was
            // built with.
            tvIdCard?.let { NewsLinkHandler.attach(it, listener) }
        }

        override fun changeFontSize(scale: Float) {
            // Example: a 40 px default at scale 1.25 becomes 50 px. The result is rounded to whole
            // pixels and set in PX units, so the pixel defaults are not read as sp.
            var newSize = (defaultCardSize * scale).roundToInt()
            (tvIdCard as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize.toFloat())
            newSize = (defaultHeaderCardSize * scale).roundToInt()
            (tvHeaderCard as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize.toFloat())
        }
    }
}
