/*
 * Plugs ad rows into a RecyclerView adapter built from adapter delegates: it claims every
 * AdsListItem in the list, creates a native or banner holder depending on the ad block's type, and
 * on bind hands the item's position to that holder. The ad block, ads storage and show flag given
 * at construction are shared by every holder it creates.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.databinding.LargeAdsNativeBinding as AdBinding
import ru.fenroria.news.lib.core.ads.NativeAdViewHolder
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder
import ru.fenroria.news.lib.weather.R

class AdsListAdapterDelegate
internal constructor(
  private val adBlock: AdBlock,
  private val adsStorage: AdsStorage,
  private val showAds: Boolean
) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        return items[position] is AdsListItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val item = items[position] as AdsListItem
        // A holder of any other type is left unbound.
        if (holder is NativeAdViewHolder) {
            holder.setPosition(item.position)
        } else if (holder is SmallNativeAdViewHolder) {
            holder.setPosition(item.position)
        } else if (holder is BannerAdViewHolder) {
            holder.bindAd(item.position)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context);
        // Any type other than "native" gets a banner holder; a native block must have non-null
        // settings, or the !! throws.
        return if (adBlock.type == "native") {
            when (adBlock.settings!!.size) {
                // The when covers both sizes, so no fallback holder is needed.
                AdSize.LARGE -> NativeAdViewHolder(
                    AdBinding.inflate(
                        inflater,
                        parent,
                        false
                    ),
                    adBlock = adBlock, adsStorage = adsStorage, adsEnabled = showAds
                )
                AdSize.SMALL -> SmallNativeAdViewHolder(
                    parent.inflate(R.layout.small_ads_native),
                    adsStorage, adBlock = adBlock, adEnabled = showAds
                )
            }
        } else {
            // Banner width is the parent width through DrawableUtils.toDp minus 60, e.g. 360 gives
            // 300; bannerSize must be non-null or the !! throws.
            return BannerAdViewHolder(
                parent.inflate(R.layout.weather_item_banner),
                adBlock, DrawableUtils.toDp(parent.width) - 60, adBlock.bannerSize!!.height
            )
        }
    }
}
