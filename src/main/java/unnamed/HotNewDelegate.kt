/*
 * The hot news row takes nothing from its list item: the view holder subscribes to the controller,
 * which then shows, updates or hides the line. The holder stays subscribed until it is recycled.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R

/**
 * The hot news line over the digest. The row listens to the controller while it is shown, so a hot
 * news that the server pushes appears at once; an empty one hides the line.
 */
class HotNewDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val hotNewController: HotNewController
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is HotNews || (items[position] as? LayoutNewsItem)?.item is HotNews

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_hot_news))

    /**
     * The position and payloads are ignored, because the content comes from the controller.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind()
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Recyclable {
        private val text: TextView = itemView.findViewById(R.id.hotNewsText)
        /**
         * One function reference is kept per holder, so unregister gets the same object that
         * register added.
         */
        private val listener: (HotNews?) -> Unit = ::show

        fun bind() {
            // Removing the listener first keeps a single registration when a holder is bound
            // again; register then delivers the current hot news at once.
            hotNewController.unregister(listener)
            hotNewController.register(listener)
        }

        private fun show(hotNews: HotNews?) {
            if (hotNews == null || hotNews.text.isEmpty()) {
                itemView.hide()
                return
            }
            // The row is shown again here because an earlier empty value may have hidden it.
            itemView.show()
            text.text = hotNews.text
            // The listener gets the in-app url, never absoluteUrl, together with the text as the
            // title.
            itemView.setOnClickListener { onSectionClickListener.onSectionLinkClicked(hotNews.url, hotNews.text) }
        }

        override fun onRecycled() {
            // Without this, a recycled holder would keep getting updates and changing a view that
            // now shows another row.
            hotNewController.unregister(listener)
        }
    }
}
