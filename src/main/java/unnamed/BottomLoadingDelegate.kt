/*
 * Adapter delegate that draws a bottom loading row at any list position holding a LoadingItem.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.R

class BottomLoadingDelegate<T>: AdapterDelegate<List<T>>() {

    private class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun isForViewType(items: List<T>, position: Int): Boolean {
        /**
         * Matches by runtime type, so the list's element type T need not be LoadingItem itself.
         */
        return items[position] is LoadingItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view =
            ViewUtils.inflate(parent, R.layout.view_bottom_loading, false)
        return LoadingViewHolder(
            view
        )
    }

    /**
     * The row carries no per-item data, so nothing is bound here.
     */
    override fun onBindViewHolder(
        items: List<T>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        //do nothing
    }
}
