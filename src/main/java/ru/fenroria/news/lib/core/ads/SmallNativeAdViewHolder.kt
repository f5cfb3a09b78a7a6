/*
 * List row that shows one native ad from an AdsStorage and takes no space while it has none. The
 * constructor locates the ad views and builds a binder. setPosition collapses the row and
 * subscribes it, after which the storage calls onAdLoaded or onAdFailedToLoad. A loaded ad gets
 * its button styled and domain toggled from adBlock.settings, is bound, and the row grows to wrap
 * it; a failure leaves the row collapsed. Closing the ad subscribes again for a replacement, and
 * release unsubscribes.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import ru.fenroria.news.lib.core.R
import unnamed.AdBlock
import unnamed.AnalyticsBroadcaster
import unnamed.DrawableUtils
import unnamed.Refreshable
import unnamed.showMessage

class SmallNativeAdViewHolder(
    itemView: View,
    private val adsStorage: AdsStorage,
    private val closeCallback: (() -> Unit)? = null,
    private val onAdLoadIsOver: (() -> Unit)? = null,
    private val adBlock: AdBlock,
    private val adEnabled: Boolean
) :
    RecyclerView.ViewHolder(itemView),
    Refreshable, AdsStorage.AdLoadListener, ClosableNativeAdEventListener {

    private var nativeAd: NativeAd? = null
    /**
     * Stays null if a view lookup in init throws; then onAdLoaded binds nothing and the row stays
     * collapsed.
     */
    private var nativeAdBinder: NativeAdViewBinder? = null
    /**
     * Row index passed with impression reports; 1 until setPosition is called.
     */
    private var position = 1

    init {
        try {
            // Two container ids are in use across layouts; the second is looked up only when the
            // first is missing.
            val adView: NativeAdView =
                itemView.findViewById<NativeAdView>(R.id.nativeView)
                    ?: itemView.findViewById<NativeAdView>(R.id.native_ad_container)
            val mediaView = itemView.findViewById<MediaView>(R.id.media)
            // Each ImageView later added to the media view gets CENTER_INSIDE scaling.
            mediaView.setOnHierarchyChangeListener(ImageScaleListener())
            nativeAdBinder = NativeAdViewBinder.Builder(adView)
                .setAgeView(itemView.findViewById(R.id.age))
                .setBodyView(itemView.findViewById(R.id.body))
                .setCallToActionView(itemView.findViewById(R.id.call_to_action))
                .setDomainView(itemView.findViewById(R.id.domain))
                .setFeedbackView(itemView.findViewById(R.id.feedback))
                .setIconView(itemView.findViewById(R.id.icon))
                .setMediaView(mediaView)
                .setSponsoredView(itemView.findViewById(R.id.sponsored))
                .setTitleView(itemView.findViewById(R.id.title))
                .setWarningView(itemView.findViewById(R.id.warning))
                .build()
        } catch (ex: Exception) {
        }
    }

    /**
     * Called from onAdLoaded. A NativeAdException during binding leaves the row at zero height
     * with zero margins; otherwise it wraps the ad. A layout is requested in both cases.
     */
    private fun bindAd(nativeAd: NativeAd, nativeAdBinder: NativeAdViewBinder) {
        this.nativeAd = nativeAd
        adBlock.settings
        styleCallToAction()
        updateDomainVisibility()
        this.nativeAd?.setNativeAdEventListener(this)
        try {
            // The height was set to 0 in setPosition, so it is restored before binding.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            nativeAd.setNativeAdEventListener(this)
            nativeAd.bindNativeAd(nativeAdBinder)
        } catch (ex: NativeAdException) {
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, 0, 0)
            }
        }
        itemView.requestLayout()
    }

    private fun styleCallToAction() {
        val callToAction = itemView.findViewById<MaterialButton>(R.id.call_to_action)
        if (callToAction != null) {
            // settings!! throws when the block has no settings; the border width passes through
            // dpToPx and is cut to whole pixels.
            DrawableUtils.setStrokeWidth(
                callToAction,
                DrawableUtils.dpToPx(adBlock.settings!!.buttonBorderWeight).toInt()
            )
            DrawableUtils.setButtonColors(
                callToAction,
                adBlock.settings.buttonColor,
                adBlock.settings.buttonColorDarkTheme
            )
        }
    }

    private fun updateDomainVisibility() {
        val settings = adBlock.settings
        val domainContainer = itemView.findViewById<LinearLayout>(R.id.domain_container)
        // GONE rather than INVISIBLE, so a hidden domain leaves no gap.
        if (settings!!.showDomain) {
            domainContainer.setVisibility(View.VISIBLE)
        } else {
            domainContainer.setVisibility(View.GONE)
        }
    }

    /**
     * Collapses the row, then subscribes it. When the storage is an AdProvider with a queued ad,
     * that ad arrives inside addListener, so onAdLoaded can run before this returns.
     */
    fun setPosition(position: Int) {
        this.position = position

        //это необходимо, чтобы  ViewHolder не занимал место - у него при инициализации
        //не задается высота
        itemView.layoutParams.height = 0
        adsStorage.addListener(this)
    }

    /**
     * Runs when the user closes the ad: the holder subscribes for a replacement and asks for one
     * more load. The message appears only when closeCallback is null.
     */
    override fun closeNativeAd() {
        adsStorage.addListener(this)
        adsStorage.loadAd()
        closeCallback?.invoke() ?: showMessage(R.string.ad_closed)
    }

    override fun release() {
        adsStorage.removeListener(this)
        nativeAd = null
    }

    /**
     * onAdLoadIsOver runs for success and failure alike, before the row is changed.
     */
    override fun onAdLoaded(ad: NativeAd) {
        onAdLoadIsOver?.invoke()
        nativeAdBinder?.let { bindAd(ad, it) }
    }

    override fun onAdClicked() {
        AppMetrica.reportEvent("AdsSmallNative", hashMapOf<String, Any>("method" to "onAdClicked"))
    }

    @Keep
    override fun onImpression(impressionData: ImpressionData?) {
        AnalyticsBroadcaster.reportImpression(impressionData, AdType.NATIVE, adBlock.blockId, position)
    }

    override fun onLeftApplication() {
        AppMetrica.reportEvent("AdsSmallNative", hashMapOf<String, Any>("method" to "onLeftApplication"))
    }

    override fun onReturnedToApplication() {
        AppMetrica.reportEvent("AdsSmallNative", hashMapOf<String, Any>("method" to "onReturnedToApplication"))
    }

    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        AnalyticsBroadcaster.reportAdRequestError(AdType.NATIVE, adBlock.placement, adBlock.blockId, adRequestError)
        // After the callback, zero height and margins hide the row; the as? cast skips the margins
        // when the params carry none.
        onAdLoadIsOver?.invoke()

        //это необходимо, чтобы  ViewHolder не занимал место
        itemView.layoutParams.height = 0
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            setMargins(0, 0, 0, 0)
        }
        itemView.requestLayout()
    }

    /**
     * Only ImageView children are changed; removals need no handling.
     */
    class ImageScaleListener internal constructor() : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                child.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }
}
