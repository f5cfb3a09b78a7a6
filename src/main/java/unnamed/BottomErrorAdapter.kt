/*
 * Renders any ErrorItem in the mixed item list as a bottom error row. isForViewType claims
 * positions holding an ErrorItem, and onCreateViewHolder inflates the view_bottom_error layout
 * into a holder.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.R

class BottomErrorAdapter : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        items[position]
        return items[position] is ErrorItem
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return BottomErrorViewHolder(ViewUtils.inflate(parent, R.layout.view_bottom_error))
    }

    // The error row has no data to bind
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
    }


    /**
     * The holder has no fields and does no binding, because the row shows only the inflated
     * layout.
     */
    private class BottomErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
