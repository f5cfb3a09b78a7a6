/*
 * Shows a native ad in a RecyclerView row, with this holder loading its own ad for one block id.
 * When the block id is non-empty, the constructor builds a view binder, a request configuration
 * and a loader. The loader's callback binds a loaded ad or hides the row on failure. No ad is
 * requested until setPosition is called with a position that differs from the stored one. Each
 * position change, and each close after the first position is set, triggers a new load. An empty
 * block id collapses the row and leaves the loader unset, so later loads do nothing.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import ru.fenroria.news.lib.core.R.id as ResourceIds
import ru.fenroria.news.lib.core.R.string as StringResources

import unnamed.ViewUtils

class SingleAdsBannerViewHolder(itemView: View, blockId: String, private val onClose: (() -> Unit)? = null) : RecyclerView.ViewHolder(itemView), ClosableNativeAdEventListener {

    /**
     * The ad container view, which must exist in the inflated layout because it is assigned
     * without a null check.
     */
    private val adView: NativeAdView
    private var binder: NativeAdViewBinder? = null
    /**
     * Holds -1 after construction, so the first setPosition call always loads an ad.
     */
    private var position: Int = 0
    private var nativeAd: NativeAd? = null

    /**
     * The loader and requestConfig are both null when blockId is empty, and reloadAd then does
     * nothing.
     */
    private var loader: NativeAdLoader? = null
    private var requestConfig: NativeAdRequestConfiguration? = null

    init {
        adView = itemView.findViewById(ResourceIds.native_ad_container)
        try {
            // An empty block id skips all ad setup and just collapses the row.
            if (blockId.isNotEmpty()) {
                binder = NativeAdViewBinder.Builder(adView)
                    .setAgeView(itemView.findViewById(ResourceIds.age))
                    .setBodyView(itemView.findViewById(ResourceIds.body))
                    .setCallToActionView(itemView.findViewById(ResourceIds.call_to_action))
                    .setDomainView(itemView.findViewById(ResourceIds.domain))
                    .setFaviconView(itemView.findViewById(ResourceIds.favicon))
                    .setFeedbackView(itemView.findViewById(ResourceIds.feedback))
                    .setIconView(itemView.findViewById<ImageView>(ResourceIds.icon))
                    .setMediaView(itemView.findViewById<MediaView>(ResourceIds.media))
                    .setPriceView(itemView.findViewById(ResourceIds.price))
                    .setRatingView(itemView.findViewById(ResourceIds.rating))
                    .setReviewCountView(itemView.findViewById(ResourceIds.review_count))
                    .setSponsoredView(itemView.findViewById(ResourceIds.sponsored))
                    .setTitleView(itemView.findViewById(ResourceIds.title))
                    .setWarningView(itemView.findViewById(ResourceIds.warning))
                    .build()

                requestConfig = NativeAdRequestConfiguration.Builder(blockId).build()
                // The application context is passed so the loader is tied to the application
                // rather than to the row's Activity.
                loader = NativeAdLoader(itemView.context.applicationContext)
                loader?.setNativeAdLoadListener(object : NativeAdLoadListener {
                    override fun onAdFailedToLoad(error: AdRequestError) {
                        // On a failed load the row is hidden and asks for a re-layout.
                        hide()
                    }

                    override fun onAdLoaded(ad: NativeAd) {
                        // The binder is assigned earlier in the same branch that creates the
                        // loader, so it is set by the time the loader can call back.
                        bindAd(ad, binder!!)
                    }
                })
            } else {
                hideView()
            }
        } catch (ex: Exception) {
            // the message is built but not logged
            "ee " + ex.message
        }
        // Overrides the initial 0 so that closeNativeAd can tell a holder that has never been
        // positioned.
        position = -1
    }

    private fun bindAd(ad: NativeAd, nativeAdViewBinder: NativeAdViewBinder) {
        nativeAd = ad
        // Attached outside the try, so close events reach this holder even if binding then fails.
        ad.setNativeAdEventListener(this)
        try {
            // Restores a height that hide or hideView may have set to zero.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            ad.bindNativeAd(nativeAdViewBinder)
        } catch (ex: NativeAdException) {
            // Only NativeAdException is caught here; the row is then collapsed to zero height and
            // margins.
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }
    }

    /**
     * Same collapse as hide but without requestLayout; it is used in the constructor before the
     * row is laid out.
     */
    private fun hideView() {
        itemView.layoutParams.height = 0
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
    }

    /**
     * For example, a holder moving from -1 to 3 reloads the ad, while a rebind at 3 keeps the
     * current ad; the load is requested before the new position is stored.
     */
    fun setPosition(position: Int) {
        if (this.position != position) {
            reloadAd()
            this.position = position
        }
    }

    fun hide() {
        itemView.layoutParams.height = 0
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        itemView.requestLayout()
    }


    override fun closeNativeAd() {
        // A holder never given a position is still at -1 and does not reload on close.
        if (position != -1)
            reloadAd()
        // Unit from invoke is non-null, so the toast shows only when onClose is null.
        onClose?.invoke() ?: ViewUtils.showToast(this, StringResources.ad_closed)
    }
    private fun reloadAd() {
        // Does nothing when ad setup was skipped or failed before requestConfig was assigned.
        requestConfig?.also {
            loader?.loadAd(it)
        }
    }

    override fun onLeftApplication() = Unit

    override fun onReturnedToApplication() = Unit
}
