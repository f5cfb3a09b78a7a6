/*
 * Binds a Yandex banner into a RecyclerView row. bindAd first stores the row's ad index, then
 * reads the loadAd property, whose getter sizes the banner, attaches an event listener and starts
 * a request. Results come back only through that listener. It shows the divider after a load and
 * collapses the row on failure. It forwards impressions to AnalyticsBroadcaster and click and
 * navigation events to AppMetrica.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import ru.fenroria.news.lib.core.R

class BannerAdViewHolder internal constructor(
    itemView: View,
    val adBlock: AdBlock,
    private val position: Int,
    private val adHeight: Int
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Index reported with impressions. bindAd overwrites it before each load, and the listener
     * reads the field when an impression fires, not when the listener is created.
     */
    private var adIndex: Int = 1
    /**
     * findViewById can return null when the inflated layout lacks an id, so every later use of
     * these views goes through safe calls.
     */
    val adView: BannerAdView? = itemView.findViewById(R.id.bannerView)
    val bannerContainer: View? = itemView.findViewById(R.id.viewBanner)
    val bannerLayout: View? = itemView.findViewById(R.id.banner_layout)
    /**
     * Assigned in init, which runs after the property lookups above.
     */
    val dividerView: View?

    private var currentAdView: BannerAdView? = null

    /**
     * Getter with side effects: each read reconfigures the banner and sends a new ad request. It
     * returns the same adView, or null without requesting anything when the layout has no banner
     * view.
     */
    private val loadAd: BannerAdView?
        get() {
            val adView = this.adView ?: return null
            // Converted by DrawableUtils.toDp; it is 0 before the view has been laid out.
            val width = DrawableUtils.toDp(adView.width)
            // fall back to the screen width while the view is not measured yet
            val realWidth = if (width == 0) {
                // Example: if the display width converts to 360, the banner is requested 280 wide.
                DrawableUtils.toDp(adView.resources.displayMetrics.widthPixels) - 80
            } else {
                width
            }

            adView.setAdUnitId(adBlock.blockId)
            // The inline size combines the computed width with the fixed adHeight given to the
            // constructor.
            adView.setAdSize(
                BannerAdSize.inlineSize(
                    adView.context,
                    realWidth,
                    adHeight
                )
            )

            // Set before loadAd so that callbacks for this request reach this listener.
            adView.setBannerAdEventListener(object : BannerAdEventListener {
                override fun onAdLoaded() {
                    bannerContainer?.let { ViewUtils.hide(it) }
                    dividerView?.let { ViewUtils.show(it) }
                    AppMetrica.reportEvent(
                        "AdsBannerDelegate",
                        hashMapOf<String, Any>("method" to "onAdLoaded")
                    )
                }

                override fun onAdFailedToLoad(adRequestError: AdRequestError) {
                    AnalyticsBroadcaster.reportAdRequestError(
                        AdType.BANNER,
                        adBlock.blockId,
                        adBlock.blockId,
                        adRequestError
                    )
                    // Collapses the row: the surrounding views are hidden and the banner's layout
                    // size is zeroed, so the item takes no space in the list.
                    bannerContainer?.let { ViewUtils.hide(it) }
                    bannerLayout?.let { ViewUtils.hide(it) }
                    dividerView?.let { ViewUtils.hide(it) }
                    // The layout params are changed in place, so requestLayout below is needed for
                    // the zero size to take effect.
                    this@BannerAdViewHolder.adView?.layoutParams?.width = 0
                    this@BannerAdViewHolder.adView?.layoutParams?.height = 0
                    this@BannerAdViewHolder.adView?.requestLayout()
                }

                override fun onLeftApplication() {
                    AppMetrica.reportEvent(
                        "AdsBannerDelegate",
                        hashMapOf<String, Any>("method" to "onLeftApplication")
                    )
                }

                override fun onReturnedToApplication() {
                    AppMetrica.reportEvent(
                        "BannerAdSubsectionViewHolder",
                        hashMapOf<String, Any>("method" to "onReturnedToApplication")
                    )
                }

                override fun onAdClicked() {
                    AppMetrica.reportEvent(
                        "BannerAdSubsectionViewHolder",
                        hashMapOf<String, Any>("method" to "onAdClicked")
                    )
                }

                override fun onImpression(impressionData: ImpressionData?) {
                    try {
                        AnalyticsBroadcaster.reportImpression(
                            impressionData,
                            AdType.BANNER,
                            adBlock.blockId,
                            adIndex
                        )
                    } catch (e: Exception) {
                        // impression reporting errors are ignored
                    }
                }
            })
            // A request with default parameters; its outcome arrives only through the listener set
            // above.
            adView.loadAd(AdRequest.Builder().build())
            return adView
        }

    init {
        dividerView = itemView.findViewById(R.id.divider)

        dividerView?.let { ViewUtils.show(it) }

    }

    /**
     * The index is stored before the loadAd read, so impressions from this load are reported under
     * the new index.
     */
    fun bindAd(adIndex: Int) {
        this.adIndex = adIndex
        currentAdView = loadAd
    }

}
