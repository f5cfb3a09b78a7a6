package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder
import ru.fenroria.news.lib.news.R

/**
 * Маленький блок рекламы
 */
class SmallNativeAdDelegate(
    private val adsStorage: AdsStorage,
    private val block: AdBlock,
    private val callback: Callback<UnitObject>? = null,
    private val compact: Boolean,
) :
    AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Each new view holder requests one more ad for this block, so ads are fetched as holders
        // are created, not when items are bound.
        adsStorage.requestAds(block.getId(), 1)
        return SmallNativeAdViewHolder(
            parent.inflate(
                R.layout.details_item_ads_native
            ), adsStorage, callback, block = block, compact = compact)

    }

    override fun isAdsFooterItem(
        items: List<Any>,
        position: Int
    ): Boolean {
        return items[position] is AdsFooterItem
    }

    override fun bindAdsFooterItem(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts assume this delegate only binds items it accepted in isAdsFooterItem; another
        // holder or item type would throw ClassCastException.
        val mHolder = holder as SmallNativeAdViewHolder
        val item = items[position] as AdsFooterItem
        mHolder.bind(item.ad)
    }
}
