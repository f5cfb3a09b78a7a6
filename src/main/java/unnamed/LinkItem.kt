/*
 * RecyclerView adapter delegate that claims FootnoteItem entries and shows each one as HTML text
 * in an inflated TextView row. The holder keeps the text size read when it is created and
 * multiplies it by the font controller's scale. Binding refreshes the scale, strips paragraph tags
 * and routes link taps to the listener as a toast.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.utils.HtmlUtils
import ru.fenroria.news.lib.news.R
import kotlin.math.roundToInt

/**
 * Адаптер для отображения [FootnoteItem]
 */
class LinkItem(
    private val listener: ExchangeView,
    private val fontController: FontController
) : AdapterDelegate<List<Any?>>() {

    /**
     * Only positions holding a FootnoteItem are claimed, which is what lets b cast the item and
     * holder without checks.
     */
    override fun a(items: List<Any?>, i: Int): Boolean {
        return items[i] is FootnoteItem
    }

    override fun b(items: List<Any?>, i: Int, holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
        holder as FootnoteViewHolder
        val item = items[i] as FootnoteItem
        holder.bind(item)
    }

    override fun c(parent: ViewGroup): RecyclerView.ViewHolder {
        return FootnoteViewHolder(parent.inflate(R.layout.details_item_footnote), fontController)
    }

    inner class FootnoteViewHolder(itemView: View, fontController: FontController) :
        BasePollViewHolder(itemView, fontController) {

        /**
         * Read once in pixels from the inflated view, so repeated rescaling never compounds.
         */
        private val baseTextSize = (itemView as TextView).textSize

        override fun setFontScale(fontScale: Float) {
            // For example, a base of 40 px at scale 1.25 gives 50 px; results are rounded to whole
            // pixels.
            val textSize = baseTextSize * fontScale
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.roundToInt().toFloat())
        }

        fun bind(footnoteItem: FootnoteItem) {
            refreshFontScale()
            var text = footnoteItem.text
            // Only the <p> and </p> tags are removed here; any other markup is left for HtmlUtils
            // to render.
            text = text.replace("<p>", "")
            text = text.replace("</p>", "")
            HtmlUtils.setHtmlText(itemView as TextView, text, object : LinkClickListener {
                override fun onText(link: String) {
                    listener.showToast(link)
                }
            })
        }
    }
}
