/*
 * Supplies RecyclerView holders for ad slots in a mixed list, matching a bare AdItem or a
 * LayoutNewsItem wrapping one. Holder choice depends only on the ad block: native blocks get a
 * small or large native holder by configured size, and other types get a banner holder. Binding
 * then passes the AdItem's own position to that holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.LargeNativeAdViewHolder
import ru.fenroria.news.lib.core.ads.SmallNativeAdSubsectionViewHolder
import ru.fenroria.news.lib.news.R

internal class NativeAdsDelegate constructor(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val onAdLoadIsOver: () -> Unit,
    private val isInline: Boolean
) : AdapterDelegate<List<Any>>() {

    init {
        // Runs at construction, so the request for one ad for this block is made before any holder
        // exists.
        this.adsStorage.preload(this.adBlock.blockId, 1)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // This must match the unwrapping in onBindViewHolder, or the cast to AdItem there fails.
        if (items[position] is LayoutNewsItem && (items[position] as LayoutNewsItem).item is AdItem) {
            return true
        }
        return (items[position] is AdItem)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The ad may come wrapped in a layout item or on its own
        val placeHolder = (if (items[position] is LayoutNewsItem && (items[position] as LayoutNewsItem).item is AdItem) {
            (items[position] as LayoutNewsItem).item as AdItem
        } else {
            items[position] as AdItem
        })
        // Holders get the AdItem's position rather than the adapter position; a holder of any
        // other type is left unbound.
        if (holder is LargeNativeAdViewHolder) {
            holder.setPosition(placeHolder.position)
        } else if (holder is SmallNativeAdSubsectionViewHolder) {
            holder.setPosition(placeHolder.position)
        } else if (holder is BannerAdViewHolder) {
            holder.bindAd(placeHolder.position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Left unassigned here; it compiles only because every branch below assigns it, so a new
        // AdSize value needs its own branch.
        var holder: RecyclerView.ViewHolder
        if (this.adBlock.type == "native") {
            // A native block without settings throws here.
            val adSettings = this.adBlock.settings!!
            when (adSettings.size) {
                AdSize.SMALL -> {
                    val view = parent.inflate(R.layout.small_ads_native_subsection)
                    holder = SmallNativeAdSubsectionViewHolder(
                        itemView = view,
                        adsStorage = this.adsStorage,
                        onAdLoadIsOver = this.onAdLoadIsOver,
                        adBlock = this.adBlock,
                        adEnabled = this.isInline
                    )
                }

                AdSize.LARGE -> {
                    // attachToRoot is false because RecyclerView attaches the holder's view
                    // itself.
                    val binding = LargeAdsNativeSubsectionBinding.inflate(inflater, parent, false)
                    holder = LargeNativeAdViewHolder(
                        binding = binding,
                        adBlock = this.adBlock,
                        adsStorage = this.adsStorage,
                        adsEnabled = this.isInline
                    )
                }
            }
        } else {
            val view = parent.inflate(R.layout.digest_item_banner_subsection)
            val i = parent.width
            val screenWidth = DrawableUtils.dpToPx(40f).toInt()
            // For example, a 1080 px wide parent with dpToPx(40f) yielding 120 leaves 960 for the
            // ad.
            val adWidth = i - screenWidth
            // Any block whose type is not "native" lands here and must have bannerSize, or this
            // throws.
            val bannerSettings = this.adBlock.bannerSize!!
            val bannerWidth = bannerSettings.height
            holder = BannerAdViewHolder(view, this.adBlock, adWidth, bannerWidth)
        }
        return holder
    }

}
