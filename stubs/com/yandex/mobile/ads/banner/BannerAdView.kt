// Stand-in for the Yandex Mobile Ads SDK: banners. A load answers from the ad unit id: a blank one
// gives an AdRequestError, any other one a plain banner (a line of text) shown in the view.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.PlainAds

class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun inlineSize(context: Context, width: Int, maxHeight: Int) = BannerAdSize(width, maxHeight)

        /**
         * A sticky size is always 50 high here, while the SDK works out a sticky banner's height
         * from its width and the screen.
         */
        @JvmStatic
        fun stickySize(context: Context, width: Int) = BannerAdSize(width, 50)
    }
}

class AdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun flexibleSize(width: Int) = AdSize(width, 50)
    }
}

// onAdClicked and onImpression came later to the SDK: listeners written before them leave them out.
interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked() {}
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(impressionData: ImpressionData?) {}
}

class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var adUnitId = ""
    private var listener: BannerAdEventListener? = null

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setBlockId(blockId: String) = setAdUnitId(blockId)

    /**
     * Only the height reaches the view here, as its minimum height, and the width is dropped; the
     * SDK sizes the banner by both.
     */
    fun setAdSize(size: BannerAdSize) {
        minimumHeight = size.height
    }

    fun setAdSize(size: AdSize) {
        minimumHeight = size.height
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        PlainAds.answer(adUnitId, { it }, {
            removeAllViews()
            addView(TextView(context).apply { text = "Ad $it" })
            listener?.onAdLoaded()
        }, { listener?.onAdFailedToLoad(it) })
    }

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
