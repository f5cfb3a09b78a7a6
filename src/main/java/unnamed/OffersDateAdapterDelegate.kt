/*
 * Shows OffersDate rows of a mixed RecyclerView list as one formatted date line: isForViewType
 * picks the rows, onCreateViewHolder inflates list_offer_date, and onBindViewHolder fills it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.exchange.R

class OffersDateAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OffersDate
    }

    /**
     * Both casts hold because the adapter sends here only rows that isForViewType accepted, with
     * holders this delegate created.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as OffersDateViewHolder).bindOffersDate(items[position] as OffersDate)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return OffersDateViewHolder(parent.inflate(R.layout.list_offer_date))
    }

    private inner class OffersDateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dateView: TextView = itemView.findViewById(R.id.offersDate)

        fun bindOffersDate(offersDate: OffersDate) {
            // toLong() makes the ×1000 product a Long, so 1,700,000,000 gives 1,700,000,000,000,
            // beyond Int range.
            dateView.text =
                itemView.context.getString(R.string.offers_date,
                    formatDate(offersDate.date.toLong() * 1000, dottedDateFormat))
        }
    }

}
