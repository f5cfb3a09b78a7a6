package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.news.R
import unnamed.FontController
import unnamed.OpinionDisclaimerItem
import unnamed.a6
import unnamed.f95
import unnamed.inflate

/**
 * Shows the opinion disclaimer text in a single TextView that is the whole item view.
 */
class OpinionDisclaimerDelegate(
    private val fontController: FontController
) : a6<List<Any>>() {

    override fun a(items: List<Any>, position: Int): Boolean {
        return items[position] is OpinionDisclaimerItem
    }

    override fun b(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as OpinionDisclaimerViewHolder).bind(items[position] as OpinionDisclaimerItem)
    }

    override fun c(parent: ViewGroup): RecyclerView.ViewHolder {
        return OpinionDisclaimerViewHolder(
            parent.inflate(R.layout.details_item_opinion_disclaimer),
            fontController
        )
    }

    inner class OpinionDisclaimerViewHolder(
        itemView: View,
        fontController: FontController
    ) : FontSizeChangeableVewHolder(itemView, fontController) {

        /**
         * Captured once before any scaling, so each font change scales from the layout size rather
         * than compounding.
         */
        private val defaultSize = (itemView as TextView).textSize

        fun bind(disclaimerItem: OpinionDisclaimerItem) {
            startListeningFontChanges()
            (itemView as TextView).text = disclaimerItem.text
        }

        override fun changeFontSize(scale: Float) {
            val size = f95.c(defaultSize * scale)
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }
}
