// Stand-in for the Yandex Mobile Ads SDK: a native ad and its assets. The stand-in's ads are plain:
// text assets made from the ad unit id, a media of 16:9 and no images; binding one puts the texts
// into the bound views and a plain picture into the media view.
package com.yandex.mobile.ads.nativeads

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.yandex.mobile.ads.common.ImpressionData

enum class NativeAdType { CONTENT, APP_INSTALL, MEDIA }

class NativeAdImage(val width: Int, val height: Int)

class NativeAdMedia(val aspectRatio: Float)

class NativeAdAssets(
    val title: String?,
    val body: String?,
    val domain: String?,
    val age: String?,
    val sponsored: String?,
    val callToAction: String?,
    val warning: String?,
    val price: String?,
    val icon: NativeAdImage? = null,
    val favicon: NativeAdImage? = null,
    val image: NativeAdImage? = null,
    val media: NativeAdMedia? = null
)

class NativeAdException(message: String) : Exception(message)

/** Clicks and impressions may go unheard: a listener overrides what it wants to know. */
interface NativeAdEventListener {
    fun onAdClicked() {}
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?) {}
}

interface ClosableNativeAdEventListener : NativeAdEventListener {
    fun closeNativeAd()
}

interface NativeAd {
    val adAssets: NativeAdAssets
    val adType: NativeAdType
    fun setNativeAdEventListener(listener: NativeAdEventListener?)
    @Throws(NativeAdException::class)
    fun bindNativeAd(binder: NativeAdViewBinder)
}

internal class PlainNativeAd(adUnitId: String) : NativeAd {
    override val adAssets = NativeAdAssets(
        title = "Ad $adUnitId", body = "Plain ad of the unit $adUnitId", domain = "localhost", age = "18+",
        sponsored = "Ad", callToAction = "Open", warning = null, price = null, media = NativeAdMedia(16f / 9f)
    )
    override val adType = NativeAdType.CONTENT
    private var listener: NativeAdEventListener? = null

    override fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        this.listener = listener
    }

    /**
     * This never throws, whatever views the binder lacks, and it never calls onImpression or
     * onLeftApplication. The SDK can throw NativeAdException when a binding misses views it needs,
     * and it reports impressions of the bound view itself.
     */
    override fun bindNativeAd(binder: NativeAdViewBinder) {
        with(adAssets) {
            binder.titleView?.text = title
            binder.bodyView?.text = body
            binder.domainView?.text = domain
            binder.ageView?.text = age
            binder.sponsoredView?.text = sponsored
            binder.callToActionView?.text = callToAction
            binder.warningView?.text = warning
            binder.priceView?.text = price
        }
        binder.mediaView?.run {
            removeAllViews()
            addView(ImageView(context).apply { setImageDrawable(ColorDrawable(Color.LTGRAY)) })
        }
        binder.callToActionView?.setOnClickListener { listener?.onAdClicked() }
        binder.feedbackView?.setOnClickListener { (listener as? ClosableNativeAdEventListener)?.closeNativeAd() }
    }
}
