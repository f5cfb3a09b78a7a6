/*
 * Shows one native ad from AdsStorage in a RecyclerView row and reports the ad's events to
 * analytics. setPosition registers the holder with the storage, and each delivered ad arrives
 * through onAdLoaded into bindAd. bindAd resets the media, sizes its container from the screen
 * height, styles the button, toggles the domain row and binds the views. A failed load or bind
 * collapses the row to zero height. Closing the ad re-registers the holder and requests a
 * replacement, while the media hierarchy listener set in init finishes sizing when the SDK adds
 * the media child.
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
import unnamed.AdBlock
import unnamed.AnalyticsBroadcaster
import unnamed.DrawableUtils
import unnamed.LargeAdsNativeSubsectionBinding
import unnamed.ViewUtils
import unnamed.getScreenHeight

class LargeNativeAdViewHolder(
    internal val binding: LargeAdsNativeSubsectionBinding,
    private val closeCallback: (() -> Unit)? = null,
    private val adBlock: AdBlock,
    private val adsStorage: AdsStorage,
    private val adsEnabled: Boolean
) :
    RecyclerView.ViewHolder(binding.rootView), ClosableNativeAdEventListener, AdsStorage.AdLoadListener {

    private val adContainer: NativeAdView = binding.nativeAdView
    /**
     * Media aspect ratio of the current ad, read by LargeChildPreDrawListener to set the media
     * width; with no media asset it is 0, so that width becomes 0.
     */
    internal var aspectRatio = 0f
    private var imageHeight = 0f
    private var imageWidth = 0f
    private var currentAd: NativeAd? = null

    /**
     * Row position sent with each impression; it stays 1 until setPosition is called.
     */
    private var position = 1


    /**
     * Image children are rescaled and shown at once; any other child waits for its first pre-draw, when its
     * height is known, and then the media width is taken from the aspect ratio.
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
                            child.viewTreeObserver.addOnPreDrawListener(
                                LargeChildPreDrawListener(
                                    child,
                                    this@LargeNativeAdViewHolder
                                )
                            )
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
     * The holder is reused for every ad the storage delivers, so this first undoes what the
     * previous ad left behind.
     */
    private fun bindAd(ad: NativeAd) {
        currentAd = ad
        aspectRatio = ad.adAssets.media?.aspectRatio ?: 0f
        imageHeight = ad.adAssets.image?.height?.toFloat() ?: 0f
        imageWidth = ad.adAssets.image?.width?.toFloat() ?: 0f
        // This drops a width that a pre-draw listener fixed for an earlier ad. The media stays
        // hidden until a child arrives, when the hierarchy listener or the pre-draw listener shows
        // it again.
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

        // Runs before bindNativeAd; the ratio and sponsor steps throw if adBlock.settings is null.
        updateImageRatio()
        bindCallToAction()
        updateSponsorVisibility()

        // Registering here routes clicks, impressions, leaving, returning and closing to the
        // callbacks below.
        currentAd?.setNativeAdEventListener(this)
        try {
            // -2 is WRAP_CONTENT, which undoes the zero height that an earlier failed bind or load
            // left on this row.
            itemView.layoutParams.height = -2
            ad.bindNativeAd(viewBinder.build())
        } catch (e: NativeAdException) {
            // A bind that throws collapses the row like a failed load, so the list shows no empty
            // card.
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        }

    }


    /**
     * The radius comes in dp and is converted to pixels and truncated; both colors are taken as
     * given from the block's parameters.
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
     * For example, a 2000 px screen with mediaViewPartOfScreenArea 0.4 gives the media container
     * 800 px, and toInt drops any fraction. Assigning the params back applies the height.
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
     * The storage listener is registered only here and in closeNativeAd, so a holder that is never
     * given a position gets no first ad.
     */
    fun setPosition(position: Int) {
        this.position = position
        adsStorage.addListener(this)
    }


    /**
     * Registering again before the request binds the next loaded ad into this same holder. After
     * that the caller's callback runs, or without one a toast says the ad was closed.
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
     * The event name is the same string the other native holder sends, so only the method value
     * separates these callbacks.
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
     * Reports the error, then zeroes height and margins and requests layout so the list closes the
     * gap left by the row.
     */
    override fun onAdFailedToLoad(adRequestError: AdRequestError) {
        AnalyticsBroadcaster.reportAdRequestError(AdType.NATIVE, adBlock.placement, adBlock.blockId, adRequestError)
        itemView.layoutParams.height = 0
        (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        itemView.requestLayout()
    }
}
