/*
 * Shows a placeholder row in the list while more items load. It takes every position whose item is
 * a LoadingItem, inflates a fixed layout and binds nothing, because the row has no data.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.news.R

class BottomLoadingAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.details_item_bottom_loading)
        return LoadingViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only the item's type is checked, so each LoadingItem in the list gets this row.
        return items[position] is LoadingItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // ничего не делаем
    }

    private inner class LoadingViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)
}
