/*
 * Adapter delegate that inflates details_item_contact rows into ContactHolder views for a
 * RecyclerView fed a List<Any>.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

class ContactAdapterDelegate : AdapterDelegate<List<Any>>() {
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ContactHolder(ViewUtils.inflate(parent, R.layout.details_item_contact))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ContactHolder).bind()
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Indexing throws IndexOutOfBoundsException when position is outside items.
        items[position]
        return false
    }

    private inner class ContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {

        }
    }
}
