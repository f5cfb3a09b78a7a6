// Stand-in for the Yandex Mobile Ads SDK: the views that a native ad is bound into, and the binder
// that names them.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

/**
 * This is a plain FrameLayout, filled only by bindNativeAd with a grey picture, while the SDK's
 * MediaView shows the ad's media, image or video, itself.
 */
class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)

class NativeAdViewBinder private constructor(builder: Builder) {
    val nativeAdView = builder.nativeAdView
    val ageView = builder.ageView
    val bodyView = builder.bodyView
    val callToActionView = builder.callToActionView
    val domainView = builder.domainView
    val faviconView = builder.faviconView
    val feedbackView = builder.feedbackView
    val iconView = builder.iconView
    val mediaView = builder.mediaView
    val priceView = builder.priceView
    val ratingView = builder.ratingView
    val reviewCountView = builder.reviewCountView
    val sponsoredView = builder.sponsoredView
    val titleView = builder.titleView
    val warningView = builder.warningView

    class Builder(internal val nativeAdView: NativeAdView) {
        internal var ageView: TextView? = null
        internal var bodyView: TextView? = null
        internal var callToActionView: TextView? = null
        internal var domainView: TextView? = null
        internal var faviconView: ImageView? = null
        internal var feedbackView: ImageView? = null
        internal var iconView: ImageView? = null
        internal var mediaView: MediaView? = null
        internal var priceView: TextView? = null
        internal var ratingView: View? = null
        internal var reviewCountView: TextView? = null
        internal var sponsoredView: TextView? = null
        internal var titleView: TextView? = null
        internal var warningView: TextView? = null

        fun setAgeView(view: TextView?) = apply { ageView = view }
        fun setBodyView(view: TextView?) = apply { bodyView = view }
        fun setCallToActionView(view: TextView?) = apply { callToActionView = view }
        fun setDomainView(view: TextView?) = apply { domainView = view }
        fun setFaviconView(view: ImageView?) = apply { faviconView = view }
        fun setFeedbackView(view: ImageView?) = apply { feedbackView = view }
        fun setIconView(view: ImageView?) = apply { iconView = view }
        fun setMediaView(view: MediaView?) = apply { mediaView = view }
        fun setPriceView(view: TextView?) = apply { priceView = view }
        fun setRatingView(view: View?) = apply { ratingView = view }
        fun setReviewCountView(view: TextView?) = apply { reviewCountView = view }
        fun setSponsoredView(view: TextView?) = apply { sponsoredView = view }
        fun setTitleView(view: TextView?) = apply { titleView = view }
        fun setWarningView(view: TextView?) = apply { warningView = view }
        fun build() = NativeAdViewBinder(this)
    }
}
