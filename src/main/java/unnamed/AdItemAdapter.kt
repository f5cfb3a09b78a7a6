/*
 * Builds and binds the ad row of a list: each instance serves one ad block, choosing at view
 * creation between a large native holder, a small native holder or a banner holder, and at bind
 * time passing the item's position to whichever holder it made. Ads for the block's unit are
 * preloaded as soon as the adapter is constructed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.NativeAdViewHolder
import ru.fenroria.news.lib.core.ads.NativeAdViewHolder2
import ru.fenroria.news.lib.news.R

class AdItemAdapter(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val compact: Boolean
) : AdapterDelegate<List<Any>>() {

    /**
     * Three ads for the block's unit are requested up front, before any holder exists.
     */
    init {
        adsStorage.preload(adBlock.unitId, 3)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than "native" gets a banner sized to the parent's width in dp and the
        // block's banner height, which must be non-null or the call throws.
        return if (adBlock.type == "native") {
            // A native block without native params throws here; the size then picks the layout.
            val nativeParams = adBlock.nativeParams!!
            when (nativeParams.size) {
                AdSize.LARGE -> {
                    NativeAdViewHolder(
                        NativeAdLargeBinding.inflate(inflater, parent, false),
                        adBlock = adBlock,
                        adsStorage = adsStorage,
                        compact = compact
                    )
                }
                AdSize.SMALL -> {
                    val binding = NativeAdSmallBinding.inflate(inflater, parent, false)
                    NativeAdViewHolder2(binding.root, adsStorage, adBlock = adBlock, compact = compact)
                }
            }

        }
        else
            BannerHolder(
                parent.inflate(R.layout.digest_item_banner),
                adBlock,
                parent.width.pxToDp(),
                adBlock.bannerSize!!.height
            )
    }

    override fun isBannerItem(items: List<Any>, position: Int): Boolean {
        return items[position] is BannerSectionItem
    }

    override fun bindBannerItem(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item = items[position] as BannerSectionItem
        when (holder) {
            is NativeAdViewHolder -> holder.setPosition(item.position)
            is NativeAdViewHolder2 -> holder.collapseAt(item.position)
            is BannerHolder -> holder.collapseAt(item.position)
        }
    }
}
