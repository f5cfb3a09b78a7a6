/*
 * Plugs native ads into an AdapterDelegates list. Every LoadMoreItem row becomes a
 * SmallNativeAdViewHolder over small_ads_native, built with the storage, block and enabled flag
 * this delegate received. Binding passes the row's requestCount to the holder as its position.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder

/**
 * The native ad slot of the exchange list: the row that the offers interactor puts among the offers
 * (a LoadMoreItem, numbered by its request count) shows an ad of the block from the ads storage.
 */
class AdDelegate(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val adsEnabled: Boolean
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is LoadMoreItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        SmallNativeAdViewHolder(parent.inflate(R.layout.small_ads_native), adsStorage, adBlock = adBlock, adEnabled = adsEnabled)

    /**
     * The casts rely on isForViewType and onCreateViewHolder pairing LoadMoreItem rows with this
     * holder type. Payloads are not read, so a partial rebind repeats the full bind.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as SmallNativeAdViewHolder).setPosition((items[position] as LoadMoreItem).requestCount)
    }
}
