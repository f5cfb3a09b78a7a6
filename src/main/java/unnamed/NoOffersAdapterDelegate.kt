/*
 * Adapter delegate for a RecyclerView holding mixed items: it claims the positions that contain an
 * EmptyItem and shows a fixed layout for them, with no per-item data to bind.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate as okAdapterDelegate

import ru.fenroria.news.lib.exchange.R

class NoOffersAdapterDelegate : okAdapterDelegate<List<Any>>() {

    private inner class NoOffersViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        /**
         * An is-check, so instances of any EmptyItem subclass also match.
         */
        return items[position] is EmptyItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // no-op
    }

    /**
     * Every holder wraps a freshly inflated list_no_offers layout, and binding leaves it
     * unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return NoOffersViewHolder(parent.inflate(R.layout.list_no_offers))
    }
}
