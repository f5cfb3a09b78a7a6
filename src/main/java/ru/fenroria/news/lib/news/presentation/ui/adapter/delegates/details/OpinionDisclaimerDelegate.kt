/*
 * Shows an opinion disclaimer row whose inflated root is itself a TextView holding the item's
 * text. The delegate claims positions that hold an OpinionDisclaimerItem, and the holder scales
 * the text with the font controller.
 */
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
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import unnamed.inflate

class OpinionDisclaimerDelegate(
    private val fontController: FontController
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OpinionDisclaimerItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as OpinionDisclaimerViewHolder).bind(items[position] as OpinionDisclaimerItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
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
         * Read once when the holder is created. changeFontSize scales from it, so scale 1.5 on 28
         * px always gives 42 px, however many changes came before.
         */
        private val defaultSize = (itemView as TextView).textSize

        fun bind(disclaimerItem: OpinionDisclaimerItem) {
            // Font listening starts again on every bind, before the text is set.
            startListeningFontChanges()
            (itemView as TextView).text = disclaimerItem.text
        }

        override fun changeFontSize(scale: Float) {
            val size = (defaultSize * scale).roundToInt()
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }
    }
}
