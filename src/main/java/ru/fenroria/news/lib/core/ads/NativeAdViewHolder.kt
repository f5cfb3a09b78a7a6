/*
 * Holds a single native ad in a RecyclerView row: it waits for AdsStorage to hand it an ad, binds
 * the ad's assets into the AdBinding layout and reports ad events to analytics. Setting the
 * position subscribes the holder, and every onAdLoaded runs bindAd, which clears the media left by
 * the last ad. bindAd then sizes the media container as a share of the screen, styles the button,
 * shows or hides the domain and binds the views. When loading or binding fails the row shrinks to
 * zero height. The init-time hierarchy listener on the media view, paired with
 * ChildPreDrawListener, shows the media once the SDK adds its child.
 */
package ru.fenroria.news.lib.core.ads

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdException
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import io.appmetrica.analytics.AdType
import io.appmetrica.analytics.AppMetrica
import ru.fenroria.news.lib.core.R
import ru.fenroria.news.lib.core.databinding.LargeAdsNativeBinding as AdBinding
import unnamed.AdBlock
import unnamed.AnalyticsBroadcaster
import unnamed.DrawableUtils
import unnamed.ViewUtils
import unnamed.getScreenHeight

class NativeAdViewHolder(
    internal val binding: AdBinding,
    private val closeCallback: (() -> Unit)? = null,
    private val adBlock: AdBlock,
    private val adsStorage: AdsStorage,
    private val adsEnabled: Boolean
) :
    RecyclerView.ViewHolder(binding.root), ClosableNativeAdEventListener, AdsStorage.AdLoadListener {

    private val adContainer: NativeAdView = binding.nativeAdContainer
    /**
     * Aspect ratio of the current media asset, which ChildPreDrawListener multiplies by the
     * child's height to get the media width; it is 0 when the ad carries no media.
     */
    internal var aspectRatio = 0f
    private var imageHeight = 0f
    private var imageWidth = 0f
    private var currentAd: NativeAd? = null

    /**
     * Position sent with impressions; it is 1 until setPosition runs.
     */
    private var position = 1


    /**
     * Image children are rescaled and shown at once; other children size the media width from
     * their height on their first pre-draw.
     */
    init {
        binding.apply {
            try {
                binding.media.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View, child: View) {
                        if (child is ImageView) {
                            child.scaleType = ImageView.ScaleType.FIT_CENTER
                            binding.media.visibility = View.VISIBLE
                        } else {
                            child.viewTreeObserver.addOnPreDrawListener(ChildPreDrawListener(child, this@NativeAdViewHolder))
                        }
                    }

                    override fun onChildViewRemoved(parent: View, child: View) {
                    }
                })
            } catch (e: Exception) {
                "Native large ad exception" + e.message
            }
        }
    }

    /**
     * Because the holder is recycled across ads, state from the previous ad is reset before
     * anything new is bound.
     */
    private fun bindAd(ad: NativeAd) {
        currentAd = ad
        aspectRatio = ad.adAssets.media?.aspectRatio ?: 0f
        imageHeight = ad.adAssets.image?.height?.toFloat() ?: 0f
        imageWidth = ad.adAssets.image?.width?.toFloat() ?: 0f
        // MATCH_PARENT clears any width fixed for an older ad. INVISIBLE keeps the media hidden
        // until a child is added and the listeners show it again.
        binding.media.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.media.visibility = View.INVISIBLE

        val viewBinder: NativeAdViewBinder.Builder = NativeAdViewBinder.Builder(adContainer).apply {
            setAgeView(binding.age)
            setBodyView(binding.body)
            setCallToActionView(binding.callToAction)
            setDomainView(binding.domain)
            setFaviconView(binding.favicon)
            setIconView(binding.icon)
            setMediaView(binding.media)
            setPriceView(binding.price)
            setWarningView(binding.warning)
            setSponsoredView(binding.sponsored)
            setTitleView(binding.title)
        }

        // The ratio and sponsor steps throw if adBlock.settings is null, before the ad gets bound.
        updateImageRatio()
        bindCallToAction()
        updateSponsorVisibility()

        // With this the ad's clicks, impressions, app switches and close requests reach the
        // overrides below.
        currentAd?.setNativeAdEventListener(this)
        try {
            // -2 means WRAP_CONTENT, restoring a row that an earlier failure shrank to 0.
            itemView.layoutParams.height = -2
            ad.bindNativeAd(viewBinder.build())
        } catch (e: NativeAdException) {
            // When binding throws, the row collapses just as after a failed load, so no blank card
            // remains.
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }

    }


    /**
     * The dp radius is turned into pixels and truncated to int; the colors come unchanged from
     * adBlock.parameters.
     */
    private fun bindCallToAction() {
        // Обновление формы кнопки
        binding.callToAction.let { button ->
            DrawableUtils.setCornerRadius(
                button,
                DrawableUtils.dpToPx(adBlock.parameters.CallToActionRadius).toInt()
            )
        }
        DrawableUtils.setButtonColors(
            binding.callToAction,
            adBlock.parameters.CallToActionBackgroundColor,
            adBlock.parameters.CallToActionTextColor
        )
    }

    /**
     * The height is the screen height times mediaViewPartOfScreenArea: 1800 px × 0.5 gives 900 px,
     * truncated by toInt. Setting the params back applies it.
     */
    private fun updateImageRatio() {
        val screenHeight = itemView.context.getScreenHeight()
        val mediaContainerParams = binding.mediaContainer.layoutParams as ConstraintLayout.LayoutParams

        val imageHeightRatio = adBlock.settings!!.mediaViewPartOfScreenArea
        mediaContainerParams.height = (screenHeight * imageHeightRatio).toInt()
        binding.mediaContainer.layoutParams = mediaContainerParams
    }

    private fun updateSponsorVisibility() {
        if (adBlock.settings!!.showDomain) {
            binding.domainContainer.visibility = View.VISIBLE
        } else {
            binding.domainContainer.visibility = View.GONE
        }
    }

    /**
     * Only this and closeNativeAd add the holder as a storage listener, so without a position it
     * never receives its first ad.
     */
    fun setPosition(position: Int) {
        this.position = position
        adsStorage.addListener(this)
    }

    /**
     * The holder re-registers before asking for a new ad, so the replacement binds here. Then the
     * caller's callback runs, or a toast reports the closing if there is none.
     */
    override fun closeNativeAd() {
        adsStorage.addListener(this)
        adsStorage.loadAd()
        if (closeCallback != null) {
            closeCallback.invoke()
        } else {
            ViewUtils.showToast(this, R.string.ad_closed)
        }
    }

    override fun onAdLoaded(ad: NativeAd) {
        bindAd(ad)
    }


    /**
     * This holder sends the same event name as the large holder, and only the method value
     * distinguishes the callbacks.
     */
    override fun onAdClicked() {
        val map = HashMap<String, Any>()
        map["method"] = "onAdClicked"
        AppMetrica.reportEvent("AdsLargeNative", map)
    }

    override fun onImpression(impressionData: ImpressionData?) {
        AnalyticsBroadcaster.reportImpression(impressionData, AdType.NATIVE, adBlock.blockId, position)
    }

    override fun onLeftApplication() {
        val map = HashMap<String, Any>()
        map["method"] = "onLeftApplication"
        AppMetrica.reportEvent("AdsLargeNative", map)
    }

    override fun onReturnedToApplication() {
        val map = HashMap<String, Any>()
        map["method"] = "onReturnedToApplication"
        AppMetrica.reportEvent("AdsLargeNative", map)
    }

    /**
     * After reporting the error, height and margins go to zero and a layout request makes the list
     * close the gap.
     */
    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        AnalyticsBroadcaster.reportAdRequestError(AdType.NATIVE, adBlock.placement, adBlock.blockId, adRequestError)
        itemView.layoutParams.height = 0
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        itemView.requestLayout()
    }
}
