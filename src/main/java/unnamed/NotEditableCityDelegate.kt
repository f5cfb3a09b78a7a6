/*
 * Adapter delegate that claims the list positions holding a NotEditableCityItem. It renders that
 * item's EmptyStateData through an EmptyStateViewHolder inflated from the shared empty-state
 * layout.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.weather.presentation.ui.adapter.holders.EmptyStateViewHolder

/**
 * Shows a NotEditableCityItem as an empty-state row.
 */
class NotEditableCityDelegate : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is NotEditableCityItem

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        EmptyStateViewHolder(ViewUtils.inflate(parent, R.layout.list_item_empty_state))

    /**
     * The casts hold because the adapter binds here only positions this delegate accepted in
     * isForViewType. Payloads are ignored, so every bind redraws the whole state.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as EmptyStateViewHolder).bind((items[position] as NotEditableCityItem).state)
    }
}
