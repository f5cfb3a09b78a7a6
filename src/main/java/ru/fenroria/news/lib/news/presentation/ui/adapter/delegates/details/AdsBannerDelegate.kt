/*
 * Adds a banner ad row to a details list for every item that is an AdItem. The delegate inflates
 * the banner layout and passes the parent's width to the holder. The holder sets up and loads the
 * banner once, in its constructor, using the block id from the application's ads config. Binding
 * does nothing, so a holder keeps its first ad while it is reused for other rows. On both success
 * and failure, the view with id viewBanner is hidden, and on failure the banner's width is also
 * set to zero.
 */
package ru.fenroria.news.lib.news.presentation.ui.adapter.delegates.details

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import com.yandex.mobile.ads.banner.AdSize
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError

import ru.fenroria.news.lib.core.CoreApp
import ru.fenroria.news.lib.news.R

import unnamed.AdItem
import unnamed.ViewUtils

class AdsBannerDelegate : AdapterDelegate<List<Any>>() {
    public override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The parent's width is read when the holder is created and later used as the flexible
        // banner width.
        return ViewHolder(
            ViewUtils.inflate(
                parent,
                R.layout.details_item_banner
            ), parent.width
        )
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Any AdItem at the position is claimed by this delegate.
        return items[position] is AdItem
    }

    /**
     * Left empty because the holder loads its banner when it is created, not when it is bound.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
    }


    private inner class ViewHolder(itemView: View, val width: Int) : RecyclerView.ViewHolder(itemView) {
        init {
            try {
                val bannerView = itemView.findViewById<BannerAdView?>(R.id.bannerView)
                val viewBanner = itemView.findViewById<View?>(R.id.viewBanner)
                // Assumes the application object is a CoreApp; a failed cast lands in the catch
                // below and leaves the row as inflated.
                val blockAds = (itemView.context!!.applicationContext as CoreApp).provideAdsConfig().adBlock().blockId
                // With no block id, or no banner view in the layout, no request is made.
                if (blockAds.isNotEmpty() && bannerView != null) {
                    bannerView.setBlockId(blockAds)
                    // The banner fits the width captured from the parent at creation time.
                    bannerView.setAdSize(AdSize.flexibleSize(width))
                    bannerView.setBannerAdEventListener(object : BannerAdEventListener {
                        override fun onAdLoaded() {
                            viewBanner?.let { ViewUtils.gone(it) }
                        }

                        override fun onAdFailedToLoad(error: AdRequestError) {
                            viewBanner?.let { ViewUtils.gone(it) }
                            // A failed banner gets zero width so it takes no horizontal space.
                            bannerView.layoutParams?.width = 0
                            bannerView.requestLayout()
                        }

                        override fun onLeftApplication() {
                        }
                        override fun onReturnedToApplication() {
                        }
                    })
                    val adRequest = AdRequest.Builder().build()
                    // Called once per holder, after the listener is set, so both outcomes reach
                    // the callbacks above.
                    bannerView.loadAd(adRequest)
                }
            } catch (e: Exception) {

            }
        }
    }
}
