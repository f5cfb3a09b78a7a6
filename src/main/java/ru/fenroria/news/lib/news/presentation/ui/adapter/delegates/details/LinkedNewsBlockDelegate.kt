/*
 * Renders a block of related-news links in the details list: a header with the block title and
 * count, up to five link rows, and a button that reveals the rest. Each bind rebuilds every child
 * of the holder's LinearLayout from the LinkedNewsBlock, so the child order is fixed as header,
 * shown links, button, then hidden links. Tapping a row or its title reports the link's path to
 * the details listener. Title sizes start from the controller's current scale and are updated
 * later through the list of title views the holder keeps.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.news.R
import unnamed.FontController
import unnamed.Link2
import unnamed.LinkedNewsBlock
import unnamed.DetailsClickListener
import unnamed.Recyclable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import kotlin.math.roundToInt
import unnamed.hide
import unnamed.inflate
import unnamed.show

class LinkedNewsBlockDelegate(
    private val listener: DetailsClickListener,
    private val fontController: FontController
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is LinkedNewsBlock
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as LinkedNewsBlock)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.details_linked_news_block), fontController)
    }

    inner class ViewHolder(itemView: View, private val fontController: FontController) : FontSizeChangeableVewHolder(itemView, fontController), Recyclable {

        /**
         * Base text size in pixels, read from each inflated title during bind, so it keeps the
         * size of the last one. changeFontSize applies it to every title.
         */
        private var defaultSize: Float = 0f
        val list: LinearLayout = itemView as LinearLayout
        private var viewList = ArrayList<TextView>()

        /**
         * Links beyond this count start hidden behind the show-more button.
         */
        val maxShownElementsCount = 5

        fun bind(linkedNewsBlock: LinkedNewsBlock) {
            startListeningFontChanges()
            val fontScale = fontController.getFontScale()
            val inflater = LayoutInflater.from(itemView.context)

            // Views from the previous bind are removed so that the child indices addButton relies
            // on stay valid.
            list.removeAllViews()

            val needButton = linkedNewsBlock.newsList.size > maxShownElementsCount

            addTitle(linkedNewsBlock.title, linkedNewsBlock.newsList.size, maxShownElementsCount, inflater)

            for (i in linkedNewsBlock.newsList.indices) {
                // The button goes in just before the sixth link, at child index 6, after the
                // header and five links.
                if (i == maxShownElementsCount && needButton) {
                    addButton(inflater)
                }

                val item: Link2 = linkedNewsBlock.newsList[i]
                val view = inflater.inflate(R.layout.details_linked_news_item, list, false)
                val textViewTitle: LinkTextView = view.findViewById(R.id.title)
                val textViewDate: TextView = view.findViewById(R.id.textDate)
                defaultSize = textViewTitle.textSize
                viewList.add(textViewTitle)

                textViewTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (defaultSize * fontScale).roundToInt().toFloat(),
                )

                setHtmlText(textViewTitle, item.title, null)

                // The row layout's date view is always hidden in this block.
                hide(textViewDate)

                // The row and its title text both open the same path, so a tap anywhere on the row
                // opens the link.
                view.setOnClickListener {
                    listener.onNewsLinkClicked(item.path)
                }

                textViewTitle.setOnClickListener {
                    listener.onNewsLinkClicked(item.path)
                }

                list.addView(view)

                // Links past the fifth are added but hidden; for example, with 8 links the last 3
                // are GONE.
                if (i >= maxShownElementsCount && needButton) {
                    view.visibility = View.GONE
                }
            }
        }

        /**
         * The count is shown only when there are more links than maxShown: 8 links shows "8",
         * while 5 links hides it. An empty title falls back to linked_list_title.
         */
        private fun addTitle(title: String, listSize: Int?, maxShown: Int, inflater: LayoutInflater) {
            val view = inflater.inflate(R.layout.details_linked_news_title, list, false)
            val textViewTitle: TextView = view.findViewById(R.id.newsTitle)
            val textViewCount: TextView = view.findViewById(R.id.newsCount)

            if (title.isNotEmpty()) {
                textViewTitle.text = title
            } else {
                textViewTitle.text = itemView.context.resources.getString(R.string.linked_list_title)
            }

            if (listSize != null && listSize > maxShown) {
                textViewCount.text = listSize.toString()
                show(textViewCount)
            } else {
                hide(textViewCount)
            }

            list.addView(view)
        }

        private fun addButton(inflater: LayoutInflater) {
            val view = inflater.inflate(R.layout.details_linked_news_button, list, false)
            // The click reveals children from index 7 to the end. With 8 links the layout has 10
            // children, so indices 7 to 9 become visible.
            view.setOnClickListener {
                it.visibility = View.GONE
                // hidden items follow the title, the shown items and this button
                for (i in maxShownElementsCount + 2 until this.list.childCount) {
                    this.list.getChildAt(i).visibility = View.VISIBLE
                }
                itemView.requestLayout()
            }

            list.addView(view)
        }

        /**
         * Every tracked title gets the same size computed from defaultSize, so scaling does not
         * compound across changes.
         */
        override fun changeFontSize(scale: Float) {
            val size = (defaultSize * scale).roundToInt()
            for (textView in viewList) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
            }
        }

        override fun onRecycled() {
            // Clearing the list stops later font changes from resizing the views of a recycled
            // row.
            viewList.clear()
        }
    }
}
