/*
 * Renders Currency entries inside a RecyclerView list of mixed items. It claims only positions
 * that hold a Currency, inflates a simple bottom-sheet row, fills the title from the currency code
 * and name, and passes taps to the listener given in the constructor.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R

class CurrencyAdapterDelegate(private val onClickListener: (Any) -> Unit) : AdapterDelegate<List<Any>>() {

    /**
     * Only the row at position 0 shows its line view, and every later row hides it, so a recycled
     * holder never keeps a stale line.
     */
    private fun setLineVisible(position: Int, holder: CurrencyViewHolder) =
            if (position == 0) show(holder.lineView) else hide(holder.lineView)

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            CurrencyViewHolder(parent.inflate(R.layout.bottom_sheet_simple_item))

    override fun isForViewType(items: List<Any>, position: Int) = items[position] is Currency

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // These casts rely on isForViewType having matched a Currency at this position.
        val currencyHolder = holder as CurrencyViewHolder
        val item = items[position]
        currencyHolder.bind(item as Currency)
        setLineVisible(position, currencyHolder)
    }

    private inner class CurrencyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.title)

        val lineView: View = itemView.findViewById(R.id.viewLine)

        fun bind(currency: Currency) {
            with(itemView) {
                titleView.text = resources.getString(R.string.plain_currency_text, currency.code, currency.name)
                // A tap hands back the bound currency, and rebinding a recycled holder replaces
                // the listener.
                setOnClickListener { onClickListener(currency) }
            }
        }
    }
}
