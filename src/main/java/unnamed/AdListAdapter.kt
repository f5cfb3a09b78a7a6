package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.NativeAdViewHolder
import ru.fenroria.news.lib.core.ads.SmallNativeAdViewHolder
import ru.fenroria.news.lib.news.R

class AdListAdapter(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val nativeAdsEnabled: Boolean,
) : AdapterDelegate<List<ListItem?>>() {
    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder

        // Any type other than "native" gets a banner holder; native blocks require non-null
        // settings, and banners require non-null bannerSize.
        if (adBlock.type == "native") {
            // holder is a val assigned in each branch, so this when must cover every AdSize value.
            when (adBlock.settings!!.size) {
                AdSize.LARGE -> {
                    val binding: AdBinding = AdBinding.inflate(inflater, parent, false)
                    holder = NativeAdViewHolder(binding, adsStorage = adsStorage, adBlock = adBlock, nativeAdsEnabled = nativeAdsEnabled)
                }

                AdSize.SMALL -> {
                    val viewSmallStorce: View = parent.inflate(R.layout.small_ads_native)
                    holder = SmallNativeAdViewHolder(parent = viewSmallStorce, adsStorage = adsStorage, adBlock = adBlock, nativeAdsEnabled = nativeAdsEnabled)
                }
            }
        } else {
            val viewBanner: View = parent.inflate(R.layout.digest_item_banner)
            // Width is the parent width in dp minus 40, e.g. 360 gives 320; a banner height of 0
            // falls back to 120.
            holder = BannerAdViewHolder(parent = viewBanner, adBlock = adBlock,
                width = parent.width.pxToDp() - 40,
                height = if (adBlock.bannerSize!!.height == 0) 120 else adBlock.bannerSize!!.height
            )
        }
        return holder
    }

    protected override fun isForViewType(items: List<ListItem?>, position: Int): Boolean {
        return items[position] is ListAdsItem
    }

    protected override fun onBindViewHolder(
        items: List<ListItem?>, position: Int, holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // isForViewType only accepts positions holding a ListAdsItem.
        val adItem = items[position] as ListAdsItem

        // Holders of any other type receive no position.
        if (holder is NativeAdViewHolder) {
            holder.setPosition(adItem.position)
        } else if (holder is SmallNativeAdViewHolder) {
            holder.setPosition(adItem.position)
        } else if (holder is BannerAdViewHolder) {
            holder.setPosition(adItem.position)
        }
    }
}
