/*
 * Renders footnote items of a news details list as HTML inside a single TextView, which is the
 * item's root view. The delegate matches FootnoteItem positions and binds them. The holder
 * forwards link clicks from the HTML to the details listener. It also rescales the text when the
 * font controller reports a new scale, always measuring from the size captured at construction.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.DetailsClickListener
import unnamed.FontController
import unnamed.FootnoteItem
import unnamed.LinkListener
import unnamed.inflate

class FootnoteDelegate(private val listener: DetailsClickListener,
                       private val fontController: FontController) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            DetailsFootnoteViewHolder(parent.inflate(R.layout.details_item_footnote), fontController)

    inner class DetailsFootnoteViewHolder(itemView: View, fontController: FontController)
        : FontSizeChangeableVewHolder(itemView, fontController) {

        // The inflated root must itself be a TextView, or this cast fails. The size is captured
        // once, so scaling never compounds.
        private val defaultSize = (itemView as TextView).textSize
        fun bind(footnoteItem: FootnoteItem) {
            startListeningFontChanges()
            // Paragraph tags are stripped so the footnote renders as a single block of text
            val text = footnoteItem.text.replace("<p>",
                    "").replace("</p>", "")
            with(itemView) {
                // Links inside the footnote HTML are reported through onNewsLinkClicked rather
                // than opened here.
                setHtmlText(itemView as TextView,
                        text, object : LinkListener {
                    override fun onLinkClicked(link: String) {
                        listener.onNewsLinkClicked(link)
                    }
                })
            }
        }

        override fun changeFontSize(scale: Float) {
            // For example, a 36 px default at scale 1.5 becomes 54 px. The size is set in raw
            // pixels, so no extra density conversion applies.
            val scaledSize = (defaultSize * scale).roundToInt()
            with(itemView) {
                this as TextView
                setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledSize.toFloat())
            }
        }
    }

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is FootnoteItem

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
                                  payloads: List<Any>) = (holder as DetailsFootnoteViewHolder).bind(items[position] as FootnoteItem)

}
