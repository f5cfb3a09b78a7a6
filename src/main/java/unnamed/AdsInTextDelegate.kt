/*
 * Shows inline ad rows inside a RecyclerView list built with AdapterDelegates. The delegate claims
 * every position that holds an InlineAdItem. It creates one holder type, picked from the
 * configured AdBlock, and binds each row by handing the item's index to that holder. Creating a
 * holder also asks AdsStorage to preload ads for the block, so loading starts as soon as an ad row
 * is laid out.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.NativeAdViewHolder
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder
import ru.fenroria.news.lib.core.databinding.LargeAdsNativeBinding as AdBinding
import ru.fenroria.news.lib.news.R

class AdsInTextDelegate(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val isInline: Boolean
) : AdapterDelegate<List<Any>>() {

    companion object {
        /**
         * Passed to AdsStorage.preload along with the block id each time a holder is created.
         */
        private const val AD_POSITION_MODULO = 3
    }

    override fun isForViewType(item: List<Any>, position: Int): Boolean {
        return isForAdItems(item as List<*>, position)
    }

    override fun onBindViewHolder(
        item: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        bindAdItems(item as List<*>, position, holder, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // This runs on every holder creation, not only once, so each new ad row repeats the
        // preload request for this block.
        adsStorage.preload(adBlock.blockId, AD_POSITION_MODULO)
        val adBinding = AdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Any type other than "native" falls through to the banner holder. For native blocks,
        // settings must be non-null or the !! throws.
        return if (adBlock.type == "native") {
            // This when is used as an expression, so it must cover every AdSize value; a new size
            // needs a branch here.
            when (adBlock.settings!!.size) {
                AdSize.SMALL -> {
                    SmallNativeAdViewHolder(
                        parent.inflate(R.layout.small_ads_native), adsStorage,
                        adBlock = adBlock, adEnabled = isInline
                    )
                }
                AdSize.LARGE -> NativeAdViewHolder(
                    adBinding,
                    adBlock = adBlock, adsStorage = adsStorage, adsEnabled = isInline
                )
            }
        } else {
            // The width is the parent's width converted by DrawableUtils.toDp. The height comes
            // from bannerSize, which must be non-null for non-native blocks.
            BannerAdViewHolder(
                parent.inflate(R.layout.details_item_banner), adBlock,
                DrawableUtils.toDp(parent.width), adBlock.bannerSize!!.height
            )
        }
    }

    protected fun isForAdItems(items: List<*>, position: Int): Boolean {
        return items[position] is InlineAdItem
    }

    protected fun bindAdItems(
        items: List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<*>
    ) {
        // Relies on isForAdItems having matched this position; the cast throws for any other item.
        val o = items[position] as InlineAdItem
        // Holders of any other type are left unbound.
        when (holder) {
            is NativeAdViewHolder -> {
                holder.setPosition(o.index)
            }
            is SmallNativeAdViewHolder -> {
                holder.setPosition(o.index)
            }
            is BannerAdViewHolder -> {
                holder.bindAd(o.index)
            }
        }
    }
}
