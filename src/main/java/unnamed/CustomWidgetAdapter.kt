/*
 * Displays CustomWidgetItem entries as custom widget rows. Each holder is created from the
 * details_custom_widget layout and is bound to the item at its position. The adapter owns two
 * string-to-int maps and passes the same map instances to every holder it creates, so all holders
 * share them.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class CustomWidgetAdapter : AdapterDelegate<List<Any>>() {

    /**
     * This adapter never reads or writes these maps itself. It only hands the same instances to
     * each holder.
     */
    private val fieldIndexes = HashMap<String, Int>()
    private val valueIndexes = HashMap<String, Int>()

    override fun isForViewType(items: List<Any>, position: Int) : Boolean{
        return items[position] is CustomWidgetItem
    }


    public override fun onCreateViewHolder(
        parent: ViewGroup,
    ): RecyclerView.ViewHolder {
        return CustomWidgetViewHolder(
            ViewUtils.inflate(parent, R.layout.details_custom_widget),
            fieldIndexes,
            valueIndexes
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Both casts rely on this delegate creating only CustomWidgetViewHolder and being bound
        // only at CustomWidgetItem positions.
        val customWidgetViewHolder = holder as CustomWidgetViewHolder
        customWidgetViewHolder.bind(items[position] as CustomWidgetItem)
    }
}
