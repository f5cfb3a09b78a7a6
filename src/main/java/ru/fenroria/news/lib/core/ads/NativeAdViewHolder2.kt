/*
 * Shows a native ad as a RecyclerView row that stays collapsed until an ad arrives. collapseAt
 * stores the row position, sets the height to 0 and registers with AdsStorage. onAdLoaded then
 * inflates a layout that fits the ad type and settings, binds the ad's views and restores
 * WRAP_CONTENT height. A failed load or bind collapses the row again, closing the ad requests a
 * new one, and release unregisters from storage. Ad settings are read from adBlock.settings, which
 * must be non-null.
 */
package ru.fenroria.news.lib.core.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdImage
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import io.appmetrica.analytics.AdType

import ru.fenroria.news.lib.core.R

import unnamed.AdBlock
import unnamed.AnalyticsBroadcaster
import unnamed.DrawableUtils
import unnamed.Refreshable
import unnamed.ViewUtils

class NativeAdViewHolder2(
                         private val rootView: View,
                         private val adsStorage: AdsStorage,
                         private val onClose: (() -> Unit)? = null,
                         private val adBlock: AdBlock,
                         private val enabled: Boolean
) : RecyclerView.ViewHolder(rootView),
        Refreshable,
        AdsStorage.AdLoadListener,
        ClosableNativeAdEventListener {

    /**
     * Row position sent with impression analytics; it stays 1 unless collapseAt sets it.
     */
    private var position = 1

    private fun addAdLayout(ad: NativeAd, view: NativeAdView) {
        val inflater = LayoutInflater.from(itemView.context)

        // App-install ads always get their own layout; other ads pick one by showDomain, and
        // adBlock.settings must be non-null here or this throws.
        val layoutId = if (ad.adType == NativeAdType.APP_INSTALL) {
            R.layout.small_ads_native_news_list_app_intstall
        } else {
            val adSettings = adBlock.settings!!
            if (adSettings.showDomain) {
                R.layout.small_ads_native_news_list_content_with_domain
            } else {
                R.layout.small_ads_native_news_list_content_without_domain
            }
        }
        // The layout is inflated with attachToRoot false and then added by hand; its root must be
        // a ConstraintLayout or the cast throws.
        inflater.inflate(layoutId, view, false).also {
            view.addView(it as ConstraintLayout)
        }
    }

    /**
     * Builds the binder for the layout just inflated into view; the !! means every layout must
     * contain a feedback view.
     */
    private fun buildBinder(ad: NativeAd, view: NativeAdView): NativeAdViewBinder {
        val binder = NativeAdViewBinder.Builder(view)
                .setAgeView(view.findViewById(R.id.age))
                .setBodyView(view.findViewById(R.id.body))
                .setFeedbackView(view.findViewById<ImageView>(R.id.feedback)!!)
                .setMediaView(view.findViewById(R.id.media))
                .setSponsoredView(view.findViewById(R.id.sponsored))
                .setTitleView(view.findViewById(R.id.title))

        // A warning view is bound only when the ad carries a non-empty warning text.
        ad.adAssets.warning?.takeIf { it.isNotEmpty() }?.run {
            binder.setWarningView(view.findViewById(R.id.warning)).build()
        }

        setupIconView(ad.adAssets.icon, binder)

        // Domain and call-to-action views are looked up through rootView, which contains the
        // layout that addAdLayout added.
        setupDomainView(binder)
        setupCallToAction(binder)

        return binder.build()
    }

    private fun setupCallToAction(binder: NativeAdViewBinder.Builder) {
        val buttonView = rootView.findViewById<MaterialButton>(R.id.call_to_action)
        binder.setCallToActionView(buttonView)
        val adSettings = adBlock.settings!!
        // Border width is given in dp; toInt truncates the converted value, so a 2.75 px result
        // gives a 2 px stroke.
        DrawableUtils.setStrokeWidth(
                buttonView,
                DrawableUtils.dpToPx(adSettings.buttonBorderWeight).toInt()
        )
        DrawableUtils.setButtonColors(
                buttonView,
                adSettings.buttonColor,
                adSettings.buttonColorDarkTheme
        )
    }

    /**
     * Set on every render because each inflation creates a new media view; ImageViews added to it
     * afterwards are scaled CENTER_INSIDE.
     */
    private fun setupMediaListener() {
        rootView.findViewById<MediaView>(R.id.media)
                .setOnHierarchyChangeListener(ImageScaleListener())
    }

    private fun setupDomainView(binder: NativeAdViewBinder.Builder) {
        if (adBlock.settings!!.showDomain) {
            binder.setDomainView(rootView.findViewById(R.id.domain))
        }
    }

    /**
     * With an icon asset, this ImageView shows the icon; without one, it is bound as a favicon
     * only when the domain is shown, and is otherwise left unbound.
     */
    private fun setupIconView(image: NativeAdImage?, binder: NativeAdViewBinder.Builder) {
        val iconView = rootView.findViewById<ImageView>(R.id.favicon)
        if (image != null) {
            binder.setIconView(iconView)
        } else if (adBlock.settings!!.showDomain) {
            binder.setFaviconView(iconView)
        }
    }

    /**
     * Hides the row until an ad arrives: the height is 0, and registering lets onAdLoaded or
     * onAdFailedToLoad decide the row's size.
     */
    fun collapseAt(position: Int) {
        this.position = position
        itemView.layoutParams.height = 0
        adsStorage.addListener(this)
    }

    private fun renderAd(ad: NativeAd) {
        val adView = rootView.findViewById<NativeAdView>(R.id.native_ad_container)
        // Clears the previous ad's layout so that reloading into a reused holder does not stack
        // layouts.
        adView.removeAllViews()

        addAdLayout(ad, adView)
        setupMediaListener()

        try {
            val binder = buildBinder(ad, adView)
            // Height is restored only after the binder has been built without throwing.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            ad.setNativeAdEventListener(this)
            ad.bindNativeAd(binder)

        } catch (e: Exception) {
            "Native digest ad exception${e.message}"
            // Any failure while building or binding collapses the row and zeroes its margins so it
            // takes up no space.
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }

        // Refresh layout
        itemView.requestLayout()
    }

    /**
     * Re-registers and requests a new ad, which arrives through onAdLoaded; a supplied close
     * callback takes the place of the default toast.
     */
    override fun closeNativeAd() {
        adsStorage.addListener(this)
        adsStorage.loadAd()
        if (onClose != null) {
            onClose.invoke()
        } else {
            ViewUtils.showToast(this, R.string.ad_closed)
        }
    }

    /**
     * Stops storage from delivering ads to this holder.
     */
    override fun release() {
        adsStorage.removeListener(this)
    }

    override fun onAdLoaded(ad: NativeAd) {
        renderAd(ad)
    }

    override fun onAdClicked() {
    }

    /**
     * Reports each impression under the block id, with the row position set by collapseAt.
     */
    override fun onImpression(impressionData: ImpressionData?) {
        AnalyticsBroadcaster.reportImpression(
            impressionData,
            AdType.NATIVE,
            adBlock.blockId,
            position
        )
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        AnalyticsBroadcaster.reportAdRequestError(
            adType = AdType.NATIVE,
            adPlacement = adBlock.placement,
            unitId = adBlock.blockId,
            adRequestError = adRequestError
        )
        // Collapses the row as renderAd's failure path does, but the as? cast skips resetting
        // margins when the params are not MarginLayoutParams.
        itemView.layoutParams.height = 0
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
        itemView.requestLayout()
    }
}
