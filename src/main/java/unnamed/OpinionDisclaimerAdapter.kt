/*
 * Renders opinion disclaimer entries in a list of mixed items as a RecyclerView delegate.
 * isForViewType claims positions that hold an OpinionDisclaimerItem, onCreateViewHolder inflates
 * the disclaimer layout, and onBindViewHolder sets the text. The holder applies a text scale
 * through BasePollViewHolder.
 */
package unnamed

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
import ru.fenroria.news.lib.news.R

class OpinionDisclaimerAdapter(private val fontController: FontController) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OpinionDisclaimerItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return DisclaimerViewHolder(
            inflate(
                parent, R.layout.details_item_opinion_disclaimer
            ), fontController
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // These casts rely on isForViewType having matched this position. Payloads are ignored, so
        // each bind reapplies both scale and text.
        val viewHolder = holder as DisclaimerViewHolder
        val item = items[position]
        viewHolder.bind(item as OpinionDisclaimerItem)
    }

    inner class DisclaimerViewHolder(itemView: View, fontController: FontController) :
        BasePollViewHolder(itemView, fontController) {

        /**
         * The base size in pixels is read once at construction, so each scaling starts from it and
         * not from the last result. For example, 40px at scale 1.25 rounds to 50px every time.
         */
        private val textSize: Float = (itemView as TextView).textSize

        override fun applyTextScale(scale: Float) {
            val size = (textSize * scale).roundToInt()
            (itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        }


        fun bind(disclaimerItem: OpinionDisclaimerItem) {
            updateTextScale()
            (itemView as TextView).text = disclaimerItem.text
        }

    }

}
