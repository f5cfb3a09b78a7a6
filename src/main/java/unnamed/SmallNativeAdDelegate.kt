/*
 * Adapter delegate that shows native ad cards for AdsFooterItem entries in a List<Any>. It claims
 * positions holding that item type and creates a holder tied to the storage, block, callback and
 * compact flag. On each bind it passes the item's adsIndex to that holder.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder
import ru.fenroria.news.lib.news.R

/**
 * Маленький блок рекламы
 */
class SmallNativeAdDelegate(
    private val adsStorage: AdsStorage,
    private val block: AdBlock,
    private val callback: (() -> Unit)? = null,
    private val compact: Boolean,
) :
    AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // A preload for this block is started each time a holder is created, before any item is
        // bound.
        adsStorage.preload(block.blockId, 1)
        return SmallNativeAdViewHolder(
            parent.inflate(
                R.layout.details_item_ads_native
            ), adsStorage, callback, adBlock = block, adEnabled = compact)

    }

    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        // Only the item's type is checked. An out-of-range position throws
        // IndexOutOfBoundsException.
        return items[position] is AdsFooterItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // Both casts assume this delegate only binds items it accepted in isForViewType; another
        // holder or item type would throw ClassCastException.
        val mHolder = holder as SmallNativeAdViewHolder
        val item = items[position] as AdsFooterItem
        // Holders are recycled, so the index is set again on every bind. Payloads are ignored, so
        // partial rebinds reset it too.
        mHolder.setPosition(item.adsIndex)
    }
}
