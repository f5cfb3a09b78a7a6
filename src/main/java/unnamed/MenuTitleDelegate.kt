/*
 * Shows section titles in a RecyclerView of MenuItem2 entries through the adapter delegates
 * library: isForViewType claims positions holding a MenuTitleItem, onCreateViewHolder inflates
 * menu_title into a TitleHolder, and onBindViewHolder puts the item's title into its menuTitle
 * TextView.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

class MenuTitleDelegate(private val listener: ActionListener? = null) : AdapterDelegate<List<MenuItem2>>() {
    private inner class TitleHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.menuTitle)

        internal fun bind(titleItem: MenuTitleItem) {
            titleView.setText(titleItem.title)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TitleHolder(parent.inflate(R.layout.menu_title))
    }

    override fun isForViewType(items: List<MenuItem2>, pos: Int): Boolean {
        return items.get(pos) is MenuTitleItem
    }

    override fun onBindViewHolder(items: List<MenuItem2>, pos: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // Both casts assume the adapter matched this position through isForViewType first; a
        // holder or item of another type throws ClassCastException.
        val titleHolder = holder as TitleHolder
        val titleItem = items.get(pos) as MenuTitleItem
        titleHolder.bind(titleItem)
    }
}
