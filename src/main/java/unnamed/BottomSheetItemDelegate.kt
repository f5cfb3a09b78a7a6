/*
 * Adapter delegate for the City rows of the exchange filter's bottom sheet. It binds the title,
 * makes the divider line visible only on the first row, and hands the tapped City object to the
 * sheet's callback.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R

/**
 * A city row of the bottom sheet; a tap hands the city to the sheet.
 */
class BottomSheetItemDelegate(private val onClickListener: (Any) -> Unit) : AdapterDelegate<List<Any>>() {

    /**
     * Only City items are claimed, which is what makes the cast in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<Any>, position: Int) = items[position] is City

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.bottom_sheet_simple_item)) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val city = items[position] as City
        holder.itemView.findViewById<TextView>(R.id.title).text = city.title
        // Only position 0 gets the line; because every rebind sets the flag again, a recycled view
        // does not keep a stale line.
        holder.itemView.findViewById<View>(R.id.viewLine).setVisible(position == 0)
        holder.itemView.setOnClickListener { onClickListener(city) }
    }
}
