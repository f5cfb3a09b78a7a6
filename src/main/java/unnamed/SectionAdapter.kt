/*
 * Renders rows that each hold a horizontal list, either a titled news section or a group
 * subsection. The outer adapter checks and unwraps each item, applies any layout config, and hands
 * the item to a holder. The holder builds its nested RecyclerView once, swaps in a fresh inner
 * adapter on each bind, and restores the scroll position. All rows share one recycled view pool,
 * and scroll positions pass through listStateController: the scroll listener saves them for each
 * row position, and bind reads them back.
 */
package unnamed

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.o
import com.bumptech.glide.RequestManager
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.news.R

class SectionAdapter(
    private val recycledViewPool: RecyclerView.RecycledViewPool,
    private val sectionClickListener: SectionLinkListener,
    private val listStateController: ListStateController,
    private val glide: RequestManager,
    private val itemLimit: Int,
    private val adsManager: AdsStorage?,
    private val adsConfig: AdBlock?,
    private val onAdLoadIsOver: Callback<UnitObject>,
    private val tabletMode: Boolean
) : AdapterDelegate() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // && binds tighter than ||, so this matches a LayoutItem that wraps a SectionGroup, or a
        // bare SectionGroup.
        return items[position] is LayoutItem<*> && (items[position] as LayoutItem<*>).item() is SectionGroup || items[position] is SectionGroup
    }

    override fun bindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        val viewHolder = holder as SectionViewHolder
        val sectionItem: ListBlock
        val item = items[position]
        if (item is LayoutItem<*>) {
            // Only a wrapped item carries a layout config, which is applied to the row view before
            // binding.
            sectionItem = if (item.item() is ReplacementSubsection)
                item.item() as ListBlock
            else
                item.item() as SectionGroup
            val layoutConfig = item.config()
            layoutConfig.applyTo(viewHolder.itemView)
        } else if (item is ReplacementSubsection) {
            sectionItem = item
        } else
            sectionItem = item as SectionGroup
        // One view event is reported on every bind, including rebinds of recycled rows.
        AnalyticsBroadcaster.reportEvent(AdEvent(EventType.Netlenka, ViewSource.View))
        viewHolder.bind(sectionItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return SectionViewHolder(
            inflate(parent, R.layout.section_horizontal_item),
            recycledViewPool,
            sectionClickListener,
            listStateController
        )
    }

    private inner class SectionViewHolder(
        itemView: View,
        recycledViewPool: RecyclerView.RecycledViewPool,
        private val sectionClickListener: SectionLinkListener,
        private val listStateController: ListStateController
    ) : RecyclerView.ViewHolder(itemView) {

        private var horizontalAdapter: NewsHorizontalAdapter? = null
        private val recyclerView: RecyclerView = itemView.findViewById(R.id.newsRecyclerView)
        private var titleView: TextView = itemView.findViewById(R.id.title)
        private var divider: View = itemView.findViewById(R.id.view)
        private var chevronView: View = itemView.findViewById(R.id.chevron)

        init {
            setupRecyclerView(itemView, recycledViewPool)
        }

        private fun setupRecyclerView(view: View, pool: RecyclerView.RecycledViewPool) {
            val linearLayoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            // Prefetches six inner items when the row is about to scroll into view.
            linearLayoutManager.setInitialPrefetchItemCount(6)
            recyclerView.setLayoutManager(linearLayoutManager)
            recyclerView.setHasFixedSize(true)
            // The same pool is given to every row, so inner item views can move between rows.
            recyclerView.setRecycledViewPool(pool)
            view.context.resources.getDimensionPixelSize(R.dimen.small_margin)
            // Tablets snap inner items to the start edge with GravitySnapHelper.
            if (view.context.resources.getBoolean(R.bool.is_tablet)) {
                val helper = GravitySnapHelper(Gravity.START)
                helper.attachToRecyclerView(recyclerView)
            } else {
                val helper = o()
                helper.attachToRecyclerView(recyclerView)
            }
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView1: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView1, newState)
                    // Reports one scroll event each time a user drag starts.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        AnalyticsBroadcaster.reportEvent(AdEvent(EventType.Netlenka, ViewSource.Scroll))
                    }
                }

                override fun onScrolled(recyclerView1: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView1, dx, dy)
                    val layoutManager1 = recyclerView1.layoutManager as LinearLayoutManager
                    // This can be NO_POSITION when no child is fully visible, and that value is
                    // saved as it is.
                    val firstCompletelyVisibleItemPosition = layoutManager1.findFirstCompletelyVisibleItemPosition()
                    // A holder that is unbound or being removed has no position, so nothing is
                    // saved for it.
                    if (adapterPosition != RecyclerView.NO_POSITION)
                        listStateController.saveScrollState(adapterPosition, firstCompletelyVisibleItemPosition)
                }
            })
        }

        private fun bindChevron(section: SectionGroup) {
            if (section.properties.link != null) {
                show(chevronView)
                // The click handler reads the link and title from the section when the click
                // happens, and a null title is sent as an empty string.
                titleView.setOnClickListener {
                    val link = section.properties.link
                    val title = section.properties.title
                    sectionClickListener.onSectionLinkClicked(link, if (title != null) title else "")
                }
            } else {
                // The click handler is cleared as well, so a recycled row does not keep the
                // previous section's link.
                hide(chevronView)
                titleView.setOnClickListener(null)
            }
        }

        fun bind(sectionItem: ListBlock) {
            if (sectionItem is SectionGroup) {
                show(titleView)
                hide(divider)
                val section = sectionItem
                // An empty title falls back to the default news title string.
                if (section.properties.title.isEmpty())
                    titleView.text = itemView.context.resources.getString(R.string.news_title)
                else
                    titleView.text = section.properties.title
                // A new inner adapter is created on every bind, so no items from the previous
                // section remain.
                horizontalAdapter = NewsHorizontalAdapter(sectionClickListener, glide, itemLimit = itemLimit)
                recyclerView.adapter = horizontalAdapter
                horizontalAdapter?.setItems(section.sectionList)
                horizontalAdapter?.notifyDataSetChanged()
                bindChevron(section)
            }
            if (sectionItem is GroupSubsection) {
                hide(titleView)
                // The divider is shown on phones only.
                if (itemView.context.resources.getBoolean(R.bool.is_tablet))
                    hide(divider)
                else
                    show(divider)
                val groupAdapter = GroupHorizontalAdapter(
                    sectionClickListener, recycledViewPool, adsManager,
                    adsConfig, onAdLoadIsOver, tabletMode
                )
                recyclerView.adapter = groupAdapter
                groupAdapter.setItems(sectionItem.items())
                groupAdapter.notifyDataSetChanged()
            }

            // Restores the position that onScrolled saved for this row.
            recyclerView.scrollToPosition(listStateController.positionFor(adapterPosition))
        }
    }
}
