/*
 * Renders the header of a news details screen as a RecyclerView adapter delegate: title, optional
 * subheader, clickable theme and rubric labels, plain format labels, date, comments count and a
 * views count. Each bind fills the holder from a NewsDetailsTitle item and registers the holder
 * with the shared ViewsCounter, and the holder then receives new totals through onViewsChanged
 * until onRecycled unregisters it. Text sizes are read once from the inflated layout and rescaled
 * when the font controller reports a new scale.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

import unnamed.NewsDetailsTitle as DetailsHeaderItem

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ui.adapter.FontSizeChangeableVewHolder
import ru.fenroria.news.lib.core.ui.widget.LinkTextView
import ru.fenroria.news.lib.core.utils.setHtmlText
import ru.fenroria.news.lib.core.utils.stripHtmlToText
import ru.fenroria.news.lib.news.R

internal class DetailsHeaderAdapter(
        private val listener: NewsDetailsListener,
        private val fontController: FontController,
        private val viewsCounter: ViewsCounter,
        private val viewMode: Int
) : AdapterDelegate<List<Any>>() {

    /**
     * Claims only NewsDetailsTitle items, imported as DetailsHeaderItem; onBindViewHolder casts
     * without checking, so it depends on this test.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is DetailsHeaderItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = HeaderViewHolder(
            ViewUtils.inflate(parent, R.layout.details_item_header),
            fontController,
            parent.width
    )

    /**
     * Payloads are ignored, so a partial update still rebinds the whole header.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val viewHolder = holder as HeaderViewHolder
        val item = items[position] as DetailsHeaderItem
        viewHolder.bind(item)
    }

    /**
     * Recyclable lets the registration made in bind be undone, and ViewsCountListener keeps the
     * views text in step with the counter after binding.
     */
    private inner class HeaderViewHolder(itemView: View, fontController: FontController, private val parentWidth: Int) : FontSizeChangeableVewHolder(itemView, fontController),
            Recyclable, ViewsCountListener {
        private val headerContainer: ConstraintLayout = itemView.findViewById(R.id.headerContainer)
        private val title: LinkTextView = itemView.findViewById(R.id.title)
        private val subHeader: LinkTextView = itemView.findViewById(R.id.subHeader)
        private val labelsLayout: LinearLayout = itemView.findViewById(R.id.labelsLayout)
        private val comments: TextView = itemView.findViewById(R.id.comments)
        private val commentsIcon: ImageView = itemView.findViewById(R.id.commentsIcon)
        private val date: TextView = itemView.findViewById(R.id.date)
        private val views: TextView = itemView.findViewById(R.id.views)
        private val viewsIcon: ImageView = itemView.findViewById(R.id.viewsIcon)
        private val topLine: View = itemView.findViewById(R.id.topLine)
        /**
         * Base sizes in pixels, captured once, so every rescale starts from the layout size and
         * changes never compound: 40 px at scale 1.25 gives 50, then scale 1.0 gives 40 again.
         */
        private val titleTextSize: Float = title.textSize
        private val subHeaderTextSize: Float = subHeader.textSize
        private val subHeaderTextSizeRedesign: Float = subHeader.textSize
        private val dateTextSize: Float = date.textSize

        /**
         * Holders are reused, which is why visibility is set explicitly in both directions.
         */
        fun bind(headerItem: DetailsHeaderItem) {
            startListeningFontChanges()
            setHtmlText(title, stripHtmlToText(headerItem.title), null)
            attachSelectionCallback(title, listener)
            // An empty subheader is GONE rather than INVISIBLE, so it takes no space.
            if (headerItem.subheader.length > 0) {
                subHeader.setVisibility(View.VISIBLE)
                setHtmlText(subHeader, stripHtmlToText(headerItem.subheader), null)
                attachSelectionCallback(subHeader, listener)
            } else {
                subHeader.setVisibility(View.GONE)
            }
            // Made visible on every bind, before the mode check below, so a reused holder starts
            // from a known state and mode 478 hides them again.
            views.setVisibility(View.VISIBLE)
            viewsIcon.setVisibility(View.VISIBLE)
            // Shows the current total at once; later changes arrive through onViewsChanged.
            views.setText(viewsCounter.getCount().toString())
            bindLabels(headerItem, listener)
            itemView.context.getResources()
            viewsCounter.register(this@HeaderViewHolder)
            val comments: TextView = this.comments
            val commentsIcon: ImageView = this.commentsIcon
            val commentsCount: Long = headerItem.commentsCount
            val context: Context = this@HeaderViewHolder.itemView.getContext()
            updateCommentsVisibility(comments, commentsIcon, commentsCount, context)
            // this view mode shows no views counter
            if (viewMode == 478) {
                ViewUtils.hide(views)
                ViewUtils.hide(viewsIcon)
            }
        }

        /**
         * Clears old labels first because the holder is reused; without this, labels from earlier
         * items would pile up. Labels go in as themes, then rubrics, then formats; themes and
         * formats share one label layout, and only themes and rubrics get click listeners.
         */
        private fun bindLabels(headerItem: DetailsHeaderItem, listener: NewsDetailsListener) {
            labelsLayout.removeAllViews()
            val from = LayoutInflater.from(itemView.context)
            // The date text is set only for a non-empty date, formatted with
            // dayMonthYearTimeFormat.
            if (headerItem.date.length > 0) {
                date.setText(reformatDate(headerItem.date, dayMonthYearTimeFormat, false))
            }
            if (!headerItem.themes.isEmpty()) {
                for (theme in headerItem.themes) {
                    val inflate = from.inflate(R.layout.view_format_label_details, labelsLayout, false)
                    // The lookup is nullable: if the layout lacks formatLabel, the label is still
                    // added, only without text.
                    val textView: TextView? = inflate.findViewById<TextView>(R.id.formatLabel)
                    textView?.setText(theme.name)
                    inflate.setOnClickListener { listener.onThemeClicked(theme.id, theme.name) }
                    labelsLayout.addView(inflate)
                }
            }
            if (!headerItem.rubrics.isEmpty()) {
                for (rubric in headerItem.rubrics) {
                    val inflate2 = from.inflate(R.layout.view_rubric_label_details, labelsLayout, false)
                    val textView2: TextView? = inflate2.findViewById<TextView>(R.id.rubricLabel)
                    textView2?.setText(rubric.name)
                    inflate2.setOnClickListener { listener.onRubricClicked(rubric.id, rubric.name) }
                    labelsLayout.addView(inflate2)
                }
            }
            if (!headerItem.formats.isEmpty()) {
                for (category3 in headerItem.formats) {
                    val inflate3 = from.inflate(R.layout.view_format_label_details, labelsLayout, false)
                    val textView3: TextView? = inflate3.findViewById<TextView>(R.id.formatLabel)
                    textView3?.setText(category3.name)
                    labelsLayout.addView(inflate3)
                }
            }
        }

        /**
         * Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel values read from textSize.
         * Results are rounded to whole pixels: a 15 px title at scale 1.1 is 16.5, which becomes
         * 17.
         */
        override fun changeFontSize(scale: Float) {
            title.setTextSize(0, (titleTextSize * scale).roundToInt().toFloat())
            subHeader.setTextSize(0, (subHeaderTextSize * scale).roundToInt().toFloat())
            subHeader.setTextSize(0, (subHeaderTextSizeRedesign * scale).roundToInt().toFloat())
            date.setTextSize(0, (dateTextSize * scale).roundToInt().toFloat())
        }

        /**
         * Stops counter updates from reaching this holder once it is recycled.
         */
        override fun onRecycled() {
            viewsCounter.unregister(this)
        }

        /**
         * Layout is requested because the new count may have more digits and need more width.
         */
        override fun onViewsChanged(count: Long) {
            this.views.setText(count.toString())
            this.views.requestLayout()
        }

    }
}
