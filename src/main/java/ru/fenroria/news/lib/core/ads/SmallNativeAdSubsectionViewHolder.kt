/*
 * List row that shows one native ad from an AdsStorage and collapses to zero height when it has
 * none. The constructor finds the ad views and builds a binder. setPosition then hides the row and
 * subscribes it, and the storage later calls onAdLoaded or onAdFailedToLoad. A loaded ad is styled
 * from adBlock.settings, bound, and given wrap-content height with the divider shown; a failure
 * keeps the row collapsed. Closing the ad subscribes again for a replacement, and release
 * unsubscribes.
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
import unnamed.hide
import unnamed.show
import unnamed.showMessage

class SmallNativeAdSubsectionViewHolder(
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
     * Null when any view lookup in init throws; onAdLoaded then binds nothing and the row stays
     * collapsed.
     */
    private var nativeAdBinder: NativeAdViewBinder? = null
    /**
     * Divider under the ad, hidden at construction and shown by bindAd.
     */
    private var dividerLine: View? = null
    /**
     * Row index sent with impression reports; 1 until setPosition runs.
     */
    private var position = 1

    init {
        try {
            // Layouts name the ad container with one of two ids; the second is looked up only when
            // the first is absent.
            val adView: NativeAdView =
                itemView.findViewById<NativeAdView>(R.id.nativeView)
                    ?: itemView.findViewById<NativeAdView>(R.id.native_ad_container)
            val mediaView = itemView.findViewById<MediaView>(R.id.media)
            dividerLine = itemView.findViewById(R.id.divider)
            dividerLine?.hide()
            // Any ImageView later placed in the media view is switched to CENTER_INSIDE.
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
     * Called from onAdLoaded. When binding throws NativeAdException the row is collapsed with zero
     * margins; otherwise it grows to wrap the ad. The divider is shown and a layout requested
     * either way.
     */
    private fun bindAd(nativeAd: NativeAd, nativeAdBinder: NativeAdViewBinder) {
        this.nativeAd = nativeAd
        adBlock.settings
        styleCallToAction()
        updateDomainVisibility()
        this.nativeAd?.setNativeAdEventListener(this)
        try {
            // setPosition left the height at 0, so it is reset before binding.
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            nativeAd.setNativeAdEventListener(this)
            nativeAd.bindNativeAd(nativeAdBinder)
        } catch (ex: NativeAdException) {
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, 0, 0, 0)
            }
        }
        dividerLine?.show()
        itemView.requestLayout()
    }

    private fun styleCallToAction() {
        val callToAction = itemView.findViewById<MaterialButton>(R.id.call_to_action)
        if (callToAction != null) {
            // settings!! throws when the block has no settings; the dp border width goes through
            // dpToPx and is truncated to whole pixels.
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
        // GONE rather than INVISIBLE, so a hidden domain takes no space.
        if (settings!!.showDomain) {
            domainContainer.setVisibility(View.VISIBLE)
        } else {
            domainContainer.setVisibility(View.GONE)
        }
    }

    /**
     * Collapses the row, then subscribes it. If the storage is an AdProvider already holding a
     * ready ad, that ad is delivered during addListener, so onAdLoaded may run before this
     * returns.
     */
    fun setPosition(position: Int) {
        this.position = position

        //это необходимо, чтобы  ViewHolder не занимал место - у него при инициализации
        //не задается высота
        itemView.layoutParams.height = 0
        adsStorage.addListener(this)
    }

    /**
     * Runs when the user closes the ad: the holder subscribes for a replacement and requests one
     * more load. The message is shown only when no closeCallback was given.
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
     * onAdLoadIsOver runs on success as on failure, before the row changes.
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
     * Only ImageView children change; removals need nothing.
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
