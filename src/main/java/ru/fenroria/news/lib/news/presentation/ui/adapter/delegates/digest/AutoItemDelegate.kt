/*
 * Builds the card for one AutoItem. The delegate claims AutoItem rows, creates a holder that
 * carries the click listener and section style, and binds the item into it. Binding fills the
 * title, info and price from string resources and starts an asynchronous Coil load into the photo
 * view. It also installs a click handler that reports an analytics click, then passes the item's
 * link to the listener with its place placeholder filled in.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.digest

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import ru.fenroria.news.lib.news.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import unnamed.AnalyticsBroadcaster
import unnamed.AnalyticsAction
import unnamed.AnalyticsEvent2
import unnamed.AnalyticsScreen
import unnamed.AutoItem
import coil.transform.RoundedCornersTransformation
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import unnamed.WidgetListener
import unnamed.SectionStyle
import unnamed.inflate

class AutoItemDelegate(
        private val onWidgetClickListener: WidgetListener,
        private val place: SectionStyle
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
                parent.inflate(R.layout.list_auto_item), onWidgetClickListener, place
        )
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
            items[position] is AutoItem

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bind(items[position] as AutoItem)
    }

    class ViewHolder(itemView: View, private val onWidgetClickListener: WidgetListener, val place: SectionStyle) : RecyclerView.ViewHolder(itemView) {
        private val mainPhoto: ImageView = itemView.findViewById(R.id.mainPhoto)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val info: TextView = itemView.findViewById(R.id.info)
        private val price: TextView = itemView.findViewById(R.id.price)
        /**
         * Groups integer digits and keeps at most three fraction digits, using the default
         * locale's symbols. For example, 1250000 becomes 1,250,000 in an English locale.
         */
        private val formatter = DecimalFormat("###,###.###")

        /**
         * The request is enqueued and returns at once. When the image arrives, it is scaled to
         * fill the view and given rounded corners.
         */
        private fun loadImage(url: String) {
            mainPhoto.apply {
                Coil.imageLoader(context).enqueue(
                        ImageRequest.Builder(context)
                                .data(Uri.parse(url))
                                .target(this)
                                .also {
                                    it.scale(Scale.FILL)
                                    it.transformations(RoundedCornersTransformation())
                                }
                                .build()
                )
            }
        }

        fun bind(autoItem: AutoItem) {
            title.text = itemView.context.getString(R.string.auto_item_title, autoItem.brand(), autoItem.model())
            // A mileage of exactly zero selects the shorter format, which leaves mileage out.
            info.text = if (autoItem.mileage() != 0) {
                itemView.context.getString(R.string.auto_item_info_full, autoItem.bodyType(), autoItem.year(), autoItem.mileage())
            } else {
                itemView.context.getString(R.string.auto_item_info, autoItem.bodyType(), autoItem.year())
            }
            price.text = itemView.context.getString(R.string.auto_item_price, formatter.format(autoItem.price()))
            loadImage(autoItem.photoUrl())

            // Setting the listener on every bind replaces the previous item's handler, so a reused
            // holder opens the current item's link. Before that link is passed on, ##place## is
            // replaced with this section's placeName.
            itemView.setOnClickListener {
                AnalyticsBroadcaster.reportEvent(AnalyticsEvent2(AnalyticsScreen.Auto, AnalyticsAction.Click))
                onWidgetClickListener.onLinkClicked(autoItem.link().replace("##place##", place.placeName))
            }
        }
    }
}
