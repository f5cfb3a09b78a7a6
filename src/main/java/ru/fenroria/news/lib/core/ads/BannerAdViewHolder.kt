/*
 * Sets up an inline Yandex banner in a RecyclerView row when the holder is constructed, so each
 * holder loads its ad once rather than on every bind. The init block finds the banner and a
 * companion view, sets the unit id and inline size, attaches a listener and starts the load. The
 * listener hides the companion view once loading succeeds or fails, and reports events to
 * AppMetrica or AnalyticsBroadcaster. Nothing happens when blockId is empty or the layout has no
 * bannerView, and any exception during setup is swallowed.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import logging.AdsLogger
import ru.fenroria.news.lib.core.R
import unnamed.AnalyticsBroadcaster
import unnamed.dpToPx
import unnamed.hide

/**
 * blockId is the ad unit id, and width and maxHeight bound the inline banner size; only blockId is
 * checked, and only for emptiness.
 */
class BannerAdViewHolder(itemView: View, val blockId: String, val width: Int, val maxHeight: Int) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val TAG = "BannerAdViewHolder"
    }

    init {
        try {
            // Declared nullable so a layout without bannerView skips setup instead of failing;
            // viewBanner is optional too and is only ever hidden.
            val banner: BannerAdView? = itemView.findViewById(R.id.bannerView)
            val viewBanner = itemView.findViewById<View>(R.id.viewBanner)
            if (blockId.isNotEmpty() && banner != null) {

                banner.setAdUnitId(blockId)
                // Width and maxHeight are passed as given, in dp.
                banner.setAdSize(
                    BannerAdSize.inlineSize(
                        banner.context,
                        width, maxHeight
                    )
                )
                // Registered before loadAd below, so the callbacks from that load reach this
                // listener.
                banner.setBannerAdEventListener(object : BannerAdEventListener {
                    override fun onAdLoaded() {
                        viewBanner?.hide()
                        AppMetrica.reportEvent("AdsBannerDelegate", hashMapOf<String, Any>("method" to "onAdLoaded"))
                    }

                    // The error is reported under this holder's TAG and blockId, then the banner
                    // width is set to 0 so it takes no horizontal space. If layoutParams is null,
                    // only requestLayout runs.
                    override fun onAdFailedToLoad(error: AdRequestError) {
                        AnalyticsBroadcaster.reportAdRequestError(AdType.BANNER, TAG, blockId, error)
                        viewBanner?.hide()
                        banner.layoutParams?.width = 0
                        banner.requestLayout()
                    }

                    override fun onImpression(data: ImpressionData?) {
                        // Reporting errors are caught here so that an impression callback never
                        // throws back into the ad SDK.
                        try {
                            AnalyticsBroadcaster.reportImpression(data, AdType.BANNER, blockId)
                        } catch (e: Exception) {
                            Toast.makeText(banner.context, data?.rawData.toString(), Toast.LENGTH_LONG)
                        }
                    }

                    override fun onAdClicked() {
                        AppMetrica.reportEvent(TAG, hashMapOf<String, Any>("method" to "onAdClicked"))
                    }

                    override fun onLeftApplication() {
                        AppMetrica.reportEvent("AdsBannerDelegate", hashMapOf<String, Any>("method" to "onLeftApplication"))
                    }

                    override fun onReturnedToApplication() {
                        AppMetrica.reportEvent(TAG, hashMapOf<String, Any>("method" to "onReturnedToApplication"))
                    }

                })

                // The built request is passed to loadAd here.
                banner.loadAd(AdRequest.Builder().build())
                AdsLogger.log()
            }
        } catch (e: Exception) {
            // Banner setup errors are ignored
        }
    }
}
