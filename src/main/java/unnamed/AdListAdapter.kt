/*
 * Supplies RecyclerView view holders for ad rows in a mixed list, as one delegate of an
 * adapter-delegates adapter. isForViewType claims positions holding a ListAdsItem.
 * onCreateViewHolder picks the holder kind from the one AdBlock given at construction: a large or
 * small native holder for type "native", a banner holder otherwise. onBindViewHolder then hands
 * the item's position to whichever holder was made. Native holders share this instance's
 * AdsStorage and enabled flag.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.NativeAdViewHolder
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder
import ru.fenroria.news.lib.core.databinding.LargeAdsNativeBinding as AdBinding
import ru.fenroria.news.lib.news.R

class AdListAdapter(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val nativeAdsEnabled: Boolean,
) : AdapterDelegate<List<Any>>() {
    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder

        // The type comes from the constructor's AdBlock, not from the bound item, so every ad row
        // this delegate creates gets the same holder kind.
        if (adBlock.type == "native") {
            // A native block without settings throws here through the non-null assertion.
            when (adBlock.settings!!.size) {
                AdSize.LARGE -> {
                    val binding: AdBinding = AdBinding.inflate(inflater, parent, false)
                    holder = NativeAdViewHolder(binding, adsStorage = adsStorage, adBlock = adBlock, adsEnabled = nativeAdsEnabled)
                }

                AdSize.SMALL -> {
                    val viewSmallStorce: View = ViewUtils.inflate(parent, R.layout.small_ads_native)
                    holder = SmallNativeAdViewHolder(itemView = viewSmallStorce, adsStorage = adsStorage, adBlock = adBlock, adEnabled = nativeAdsEnabled)
                }
            }
        } else {
            val viewBanner: View = ViewUtils.inflate(parent, R.layout.digest_item_banner)
            // The width argument is the parent width after pxToDp, minus 40; a banner height of 0
            // falls back to 120.
            holder = BannerAdViewHolder(itemView = viewBanner, adBlock = adBlock,
                position = DrawableUtils.pxToDp(parent.width) - 40,
                adHeight = if (adBlock.bannerSize!!.height == 0) 120 else adBlock.bannerSize!!.height
            )
        }
        return holder
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ListAdsItem
    }

    override fun onBindViewHolder(
        items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // This cast relies on isForViewType having accepted this position.
        val adItem = items[position] as ListAdsItem

        // Native holders take the position through setPosition, while banners take it through
        // bindAd.
        if (holder is NativeAdViewHolder) {
            holder.setPosition(adItem.position)
        } else if (holder is SmallNativeAdViewHolder) {
            holder.setPosition(adItem.position)
        } else if (holder is BannerAdViewHolder) {
            holder.bindAd(adItem.position)
        }
    }
}
