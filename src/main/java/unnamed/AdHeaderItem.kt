/*
 * Shows an inline banner ad as a RecyclerView row for list items of type AdBannerInCommentItem.
 * Each view holder sets up its banner and starts loading it once, when the holder is created,
 * using the block id, placement and banner height from the shared AdBlock. Binding only updates
 * the ad index that impression reports carry. The banner listener hides the placeholder view
 * whether the ad loads or fails; on failure it also reports the error and collapses the banner's
 * width.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

import io.appmetrica.analytics.AdType

import ru.fenroria.news.lib.core.R

class AdHeaderItem(val adBlock: AdBlock) : AdapterDelegate<List<Any>>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims only positions holding an AdBannerInCommentItem, so rows of other types go to
        // other delegates.
        return items[position] is AdBannerInCommentItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent's width at creation time sizes the banner; before the parent has been laid
        // out this width is 0.
        return BannerViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.comments_item_banner,
            ),
            parent.width
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        // Destructuring takes the item's first component as the ad index. The banner is not
        // reloaded on rebind, so a recycled holder keeps the ad it loaded when it was created.
        val (adIndex) = items[position] as AdBannerInCommentItem
        (holder as BannerViewHolder).setAdIndex(adIndex)
    }

    internal inner class BannerViewHolder(itemView: View, private val width: Int) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Defaults to 1 until setAdIndex runs, and is read on each impression, so reports use the
         * most recently bound index.
         */
        private var adIndex = 1

        init {
            try {
                val adView = itemView.findViewById<BannerAdView>(R.id.bannerView)
                val viewBanner = itemView.findViewById<View>(R.id.viewBanner)
                // Setup is skipped when the block id is empty or the layout has no banner view,
                // which leaves the row without an ad.
                if (adBlock.blockId.isNotEmpty() && adView != null) {
                    adView.setAdUnitId(adBlock.blockId)
                    // The width is converted from pixels to dp for the inline size. If bannerSize
                    // is null, the non-null assertion throws and the catch below swallows it, so
                    // no ad loads.
                    adView.setAdSize(
                        BannerAdSize.inlineSize(
                            adView.context,
                            DrawableUtils.pxToDp(width),
                            adBlock.bannerSize!!.height
                        )
                    )
                    adView.setBannerAdEventListener(object : BannerAdEventListener {
                        override fun onAdLoaded() {
                            if (viewBanner != null) {
                                ViewUtils.hide(viewBanner)
                            }
                        }

                        override fun onAdFailedToLoad(error: AdRequestError) {
                            AnalyticsBroadcaster.reportAdRequestError(
                                AdType.BANNER,
                                adBlock.placement,
                                adBlock.blockId,
                                error
                            )
                            if (viewBanner != null) {
                                ViewUtils.hide(viewBanner)
                            }
                            // Zeroing the width and requesting layout collapses the failed banner
                            // so that it takes no horizontal space.
                            val lp = adView.layoutParams
                            if (lp != null) {
                                lp.width = 0
                            }
                            adView.requestLayout()
                        }

                        override fun onImpression(impressionData: ImpressionData?) {
                            AnalyticsBroadcaster.reportImpression(impressionData, AdType.BANNER, adBlock.placement, adIndex);
                        }

                        override fun onReturnedToApplication() {
                        }

                        override fun onLeftApplication() {
                        }

                        override fun onAdClicked() {
                        }
                    })
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                }
            } catch (e: Exception) {
                // a banner that fails to set up is left empty
            }
        }

        fun setAdIndex(adIndex: Int) {
            this.adIndex = adIndex
        }
    }

    companion object
}
