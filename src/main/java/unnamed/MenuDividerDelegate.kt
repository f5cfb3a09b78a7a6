/*
 * Renders the MenuDivider singleton as an item_line view.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * A line between the groups of the news menu.
 */
class MenuDividerDelegate : AdapterDelegate<List<MenuItem2>>() {

    /**
     * MenuDivider is an object, so the is-check matches its one instance.
     */
    override fun isForViewType(items: List<MenuItem2>, position: Int): Boolean = items[position] is MenuDivider

    /**
     * An anonymous holder is enough, because the line has nothing to bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(parent.inflate(R.layout.item_line)) {}

    /**
     * Binding does nothing, since the row carries no data.
     */
    override fun onBindViewHolder(items: List<MenuItem2>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) = Unit

    /**
     * The divider row of the menu.
     */
    object MenuDivider : MenuItem2
}
