package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ui.widget.EmptyStateView

/**
 * The row of a list that failed to load or is loading (ErrorListItem): an empty-state view with
 * the model's image, title and button, or its loading circle.
 */
class EmptyStateItem : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is ErrorListItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = EmptyStateView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val model = (items[position] as ErrorListItem).model
        val view = holder.itemView as EmptyStateView
        if (model.isLoading) {
            view.showLoading(true)
        } else {
            view.showLoading(false)
            view.setViewData(model.imageRes, model.titleRes, model.buttonTextRes,
                model.buttonClickListener ?: EmptyStateView.ButtonClickListener {})
        }
    }
}
