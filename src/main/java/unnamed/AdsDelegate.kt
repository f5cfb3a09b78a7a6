package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.fenroria.news.lib.core.ads.AdsStorage
import ru.fenroria.news.lib.core.ads.BannerAdViewHolder
import ru.fenroria.news.lib.news.R

/**
 * The place of a banner in the digest: the ad block's banner when the feed shows ads, an empty row
 * otherwise. onAdLoadIsOver is told once a banner row has been laid out.
 */
class AdsDelegate(
    private val adsStorage: AdsStorage,
    private val adBlock: AdBlock,
    private val onAdLoadIsOver: () -> Unit,
    private val hasAds: Boolean
) : AdapterDelegate<List<Any>>() {

    constructor(adsStorage: AdsStorage, adBlock: AdBlock, hasAds: Boolean) : this(adsStorage, adBlock, {}, hasAds)

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is AdItem || (items[position] as? LayoutNewsItem)?.item is AdItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        BannerAdViewHolder(parent.inflate(R.layout.digest_item_banner), if (hasAds) adBlock.blockId else "",
            DrawableUtils.pxToDp(parent.width) - 40, adBlock.bannerSize?.height?.takeIf { it != 0 } ?: 120)

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (items[position] as? LayoutNewsItem)?.layout?.applyTo(holder.itemView)
        holder.itemView.setVisible(hasAds)
        onAdLoadIsOver()
    }
}
