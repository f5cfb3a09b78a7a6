/*
 * Shows a native ad in a RecyclerView row, with the ad supplied by a shared AdsStorage rather than
 * loaded here. The constructor builds a view binder from the row's child views. The storage then
 * calls back with onAdLoaded or onAdFailedToLoad. A loaded ad is bound and the row grows to fit
 * it. A failure, or a call to collapse or hide, shrinks the row to zero height. Closing the ad
 * unregisters the row, asks the storage for another ad and calls onClose, or shows a toast when no
 * callback was given.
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
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import ru.fenroria.news.lib.core.R.id as ResourceIds
import ru.fenroria.news.lib.core.R.string as StringResources

import unnamed.NativeAdListener
import unnamed.ViewUtils

/**
 * The same object listens to AdsStorage for loaded ads and to the bound ad for close events, so
 * both flows end up in this one row.
 */
class BannerViewHolder(itemView: View, private val adsStorage: AdsStorage, private val onClose: (() -> Unit)? = null) : RecyclerView.ViewHolder(itemView), NativeAdListener, AdsStorage.AdLoadListener,
    ClosableNativeAdEventListener {

    private var binder: NativeAdViewBinder? = null
    /**
     * Set in bindAd and cleared in release.
     */
    private var nativeAd: NativeAd? = null

    init {
        try {
            // Uses the nativeView container when the layout has one, otherwise
            // native_ad_container, so one holder serves both layouts.
            val nativeView: NativeAdView = itemView.findViewById(ResourceIds.nativeView) ?: itemView.findViewById(ResourceIds.native_ad_container)
            binder = NativeAdViewBinder.Builder(nativeView)
                .setAgeView(itemView.findViewById(ResourceIds.age))
                .setBodyView(itemView.findViewById(ResourceIds.body))
                .setCallToActionView(itemView.findViewById(ResourceIds.call_to_action))
                .setDomainView(itemView.findViewById(ResourceIds.domain))
                .setFaviconView(itemView.findViewById(ResourceIds.favicon))
                .setFeedbackView(itemView.findViewById(ResourceIds.feedback))
                .setIconView(itemView.findViewById<ImageView>(ResourceIds.icon))
                .setMediaView(itemView.findViewById<MediaView>(ResourceIds.media))
                .setSponsoredView(itemView.findViewById(ResourceIds.sponsored))
                .setTitleView(itemView.findViewById(ResourceIds.title))
                .setWarningView(itemView.findViewById(ResourceIds.warning))
                .build()
        } catch (ex: Exception) {
            // the message is built but not logged
            "Native digest ad exception" + ex.message
        }
    }

    override fun onAdLoaded(ad: NativeAd) {
        // A null binder means the constructor failed to build one, so the ad is ignored and the
        // row keeps its current height.
        binder?.let { bindAd(ad, it) }
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) = hide()

    /**
     * Zeroes the height without resetting margins or requesting layout, and stops further storage
     * callbacks until release registers the row again.
     */
    fun collapse() {
        itemView.layoutParams.height = 0
        adsStorage.removeListener(this)
    }

    override fun hide() {
        // Margins are cleared as well as height so a hidden row leaves no gap in the list.
        itemView.layoutParams.height = 0
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
        itemView.requestLayout()
    }

    override fun release() {
        // Registers the row with the storage again so it can receive a new ad, and drops the
        // reference to the old one.
        adsStorage.addListener(this)
        nativeAd = null
    }

    private fun bindAd(ad: NativeAd, nativeAdViewBinder: NativeAdViewBinder) {
        nativeAd = ad
        try {
            // Restores the height a previous hide or collapse may have set to zero, before the ad
            // is bound.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The listener is attached before binding, so a close on this ad reaches
            // closeNativeAd.
            ad.setNativeAdEventListener(this)
            ad.bindNativeAd(nativeAdViewBinder)
        } catch (ex: Exception) {
            // the message is built but not logged
            "Native digest ad exception" + ex.message
            // If binding throws, the row collapses to zero height and margins rather than showing
            // an empty ad frame.
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }
        // Runs after either branch so the new height takes effect.
        itemView.requestLayout()
    }

    override fun closeNativeAd() {
        adsStorage.removeListener(this)
        // The row has already left the storage's listeners, so the ad requested here does not come
        // back to this row until release is called.
        adsStorage.loadAd()
        // invoke returns Unit, which is never null, so the toast appears only when no onClose was
        // passed.
        onClose?.invoke() ?: ViewUtils.showToast(this, StringResources.ad_closed)
    }

    override fun onLeftApplication() {

    }

    override fun onReturnedToApplication() {

    }
}
