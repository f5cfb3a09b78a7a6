/*
 * Binds the rubric and theme entries of the news menu to one title layout and sends taps to the
 * action listener.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * A rubric or a theme of the news menu: a rubric opens its list, a theme its page.
 */
class MenuItemDelegate(private val listener: ActionListener?) : AdapterDelegate<List<MenuItem2>>() {

    /**
     * Other MenuItem2 types, such as the divider, go to their own delegates.
     */
    override fun isForViewType(items: List<MenuItem2>, position: Int): Boolean =
        items[position] is RubricItem || items[position] is SectionLinkAction

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.menu_item))

    override fun onBindViewHolder(items: List<MenuItem2>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position])
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.menuItemTitle)

        fun bind(item: MenuItem2) {
            // Each branch sets both the title and the click listener, so a recycled row never
            // keeps the tap of the other kind.
            when (item) {
                is RubricItem -> {
                    title.text = item.title
                    // With a null listener, the row still shows its title, but a tap does nothing.
                    itemView.setOnClickListener { listener?.onRubricSelected(item) }
                }
                is SectionLinkAction -> {
                    title.text = item.title
                    // A theme passes its link together with its title, which the listener gets as
                    // openUrl's second argument.
                    itemView.setOnClickListener { listener?.openUrl(item.link, item.title) }
                }
            }
        }
    }
}
