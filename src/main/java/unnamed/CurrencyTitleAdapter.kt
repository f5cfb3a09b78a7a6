/*
 * Marks list positions that hold a CurrenciesHeaderItem (imported as CurrencyTitleItem) and gives
 * them a view inflated from a fixed title layout; its bind step sets nothing on that view.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.CurrenciesHeaderItem as CurrencyTitleItem
import ru.fenroria.news.lib.exchange.R

class CurrencyTitleAdapter : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TitleViewHolder(
            ViewUtils.inflate(parent, R.layout.filter_list_currency_title)
        )
    }

    /**
     * The position must be a valid index into items, because indexing an out-of-range position
     * throws instead of returning false.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val item = items[position]
        return item is CurrencyTitleItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
    }

    private inner class TitleViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
