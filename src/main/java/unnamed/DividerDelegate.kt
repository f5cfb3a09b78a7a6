package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.news.R
import ru.fenroria.news.lib.news.presentation.ui.widget.DigestCurrencyView
import ru.fenroria.news.lib.news.presentation.ui.widget.DigestTrafficView
import ru.fenroria.news.lib.news.presentation.ui.widget.DigestWeatherView

/**
 * The widgets row between the digest's top and its sections: weather, currency rates and traffic,
 * each shown only when loaded; weather and currency open their tabs, traffic its link.
 */
class DividerDelegate(
    private val onSectionClickListener: SectionLinkListener,
    private val glide: RequestManager,
    private val context: Context
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is WidgetNewsItem || (items[position] as? LayoutNewsItem)?.item is WidgetNewsItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_digest_widgets))

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position]
        val widgets = if (item is LayoutNewsItem) {
            item.layout.applyTo(holder.itemView)
            item.item as WidgetNewsItem
        } else {
            item as WidgetNewsItem
        }
        (holder as ViewHolder).bind(widgets)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val weatherView: DigestWeatherView = itemView.findViewById(R.id.weatherView)
        private val currencyView: DigestCurrencyView = itemView.findViewById(R.id.currencyView)
        private val trafficView: DigestTrafficView = itemView.findViewById(R.id.trafficView)

        fun bind(widgets: WidgetNewsItem) {
            weatherView.setVisible(widgets.weather != null)
            widgets.weather?.let { weatherView.bind(it, View.OnClickListener { (context as? BottomBarCallbacks)?.openWeather() }) }
            currencyView.setVisible(widgets.currency != null)
            widgets.currency?.let { currencyView.bind(it, View.OnClickListener { (context as? BottomBarCallbacks)?.openExchange() }) }
            trafficView.setVisible(widgets.traffic != null)
            widgets.traffic?.let { traffic ->
                trafficView.bind(traffic, View.OnClickListener { onSectionClickListener.onSectionLinkClicked(traffic.link, "") })
            }
        }
    }
}
