/*
 * Adapter delegate for the trade side rows of the same bottom sheet, binding each TradeRequest to
 * a buy or sell label and reporting taps.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R

/**
 * A trade side row of the bottom sheet (buy or sell); a tap hands it to the sheet.
 */
class BottomSheetOptionDelegate(private val onClickListener: (Any) -> Unit) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is TradeRequest

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.bottom_sheet_simple_item)) {}

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val request = items[position] as TradeRequest
        holder.itemView.findViewById<TextView>(R.id.title)
            .setText(if (request.tradeType == OrderSide.BUY) R.string.buy else R.string.sell)
        holder.itemView.findViewById<View>(R.id.viewLine).setVisible(position == 0)
        // The listener receives the whole TradeRequest, which BottomSheetType's TRADE_TYPE consume
        // casts back in order to read tradeType.
        holder.itemView.setOnClickListener { onClickListener(request) }
    }
}
