/*
 * Holds a RecyclerView row that displays a native ad delivered through AdsStorage. bind collapses
 * the row to zero height and registers the holder as a load listener, and onRecycled unregisters
 * it. A failed load reports the error and keeps the row collapsed. The private helpers inflate a
 * layout chosen by ad type and ShowDomain, attach the views to a NativeAdViewBinder and style the
 * call-to-action button.
 */
package ru.fenroria.news.lib.core.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import io.appmetrica.analytics.AdType
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.ClosableNativeAdEventListener
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdImage
import com.yandex.mobile.ads.nativeads.NativeAdType
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import logging.AdsLogger
import ru.fenroria.news.lib.core.R
import unnamed.AnalyticsBroadcaster
import unnamed.NativeAdParameters
import unnamed.Recyclable
import unnamed.applyMinHeight
import unnamed.dpToPxFloat
import unnamed.setButtonColors
import unnamed.showToast

/**
 * adsStorage delivers ads through the AdLoadListener callbacks. When onAdClosed is null, closing
 * the ad falls back to a toast. isTestMode decides whether the block id label is visible.
 */
class SmallNewsListNativeAdViewHolder(
    val rootView: View,
    private val adsStorage: AdsStorage,
    private val onAdClosed: (() -> Unit)? = null,
    private val nativeAdParameters: NativeAdParameters,
    private val isTestMode: Boolean
) : RecyclerView.ViewHolder(rootView), Recyclable, AdsStorage.AdLoadListener, ClosableNativeAdEventListener {

    /**
     * App-install ads always get the install layout. Other ads get the with-domain or
     * without-domain content layout, depending on ShowDomain. The layout is inflated with
     * attachToRoot false and added explicitly, so the caller must empty adView first to avoid
     * stacking layouts.
     */
    private fun adLayout(nativeAd: NativeAd, adView: NativeAdView) {
        val context = itemView.context
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val adLayout: ConstraintLayout = if (nativeAd.adType == NativeAdType.APP_INSTALL) {
            inflater.inflate(
                R.layout.small_ads_native_news_list_app_intstall,
                adView,
                false
            ) as ConstraintLayout
        } else {
            if (nativeAdParameters.ShowDomain) {
                inflater.inflate(
                    R.layout.small_ads_native_news_list_content_with_domain,
                    adView,
                    false
                ) as ConstraintLayout
            } else {
                inflater.inflate(
                    R.layout.small_ads_native_news_list_content_without_domain,
                    adView,
                    false
                ) as ConstraintLayout
            }
        }
        adView.addView(adLayout)
    }

    /**
     * The ad's own icon takes precedence. Without one, the same ImageView is bound as a favicon
     * only when ShowDomain is on; otherwise no icon view is bound at all.
     */
    private fun setIcons(image: NativeAdImage?, builder: NativeAdViewBinder.Builder) {
        val iconImageView = rootView.findViewById<ImageView>(R.id.favicon)
        if (image != null) builder.setIconView(iconImageView)
        else if (nativeAdParameters.ShowDomain) builder.setFaviconView(iconImageView)
    }


    private fun setDomain(builder: NativeAdViewBinder.Builder) {
        if (nativeAdParameters.ShowDomain) {
            val domainView = rootView.findViewById<TextView>(R.id.domain)
            builder.setDomainView(domainView)
        }
    }


    /**
     * CallToActionHeight is given in dp and converted to px before it is applied as the button's
     * minimum height.
     */
    private fun configureCallToActionButton(builder: NativeAdViewBinder.Builder) {
        val callToActionButton = rootView.findViewById<MaterialButton>(R.id.call_to_action)
        builder.setCallToActionView(callToActionButton)
        callToActionButton.applyMinHeight(dpToPxFloat(nativeAdParameters.CallToActionHeight).toInt())
        callToActionButton.setButtonColors(
            nativeAdParameters.CallToActionTextColor,
            nativeAdParameters.CallToActionBackgroundColor
        )
    }

    /**
     * In test mode the label shows the block id; otherwise it is GONE and takes no space in the
     * layout.
     */
    private fun setBlockId(blockId: String) {
        itemView.findViewById<TextView>(R.id.blockId).also {
            if (isTestMode) {
                it.text = blockId
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    /**
     * Any ImageView the SDK later adds inside the media view is set to CENTER_INSIDE, so the image
     * fits without cropping.
     */
    private fun configureMediaView() {
        val mediaView = rootView.findViewById<MediaView>(R.id.media)
        mediaView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {

            override fun onChildViewAdded(parent: View, child: View) {
                if (child is ImageView) {
                    child.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }
        })
    }

    /**
     * The common asset views are bound first, and the warning view only when the ad carries
     * non-empty warning text. The binder returned is the one built after icon, domain, block id
     * and call-to-action have been applied.
     */
    private fun configureAd(nativeAd: NativeAd, adView: NativeAdView, blockId: String): NativeAdViewBinder {
        val builder = NativeAdViewBinder.Builder(adView)
            .setAgeView(adView.findViewById(R.id.age))
            .setBodyView(adView.findViewById(R.id.body))
            .setFeedbackView(adView.findViewById<View>(R.id.feedback) as ImageView)
            .setMediaView(adView.findViewById(R.id.media))
            .setSponsoredView(adView.findViewById(R.id.sponsored))
            .setTitleView(adView.findViewById(R.id.title))

        if (!nativeAd.adAssets.warning.isNullOrEmpty()) {
            val warningView = adView.findViewById<TextView>(R.id.warning)
            builder.setWarningView(warningView).build()
        }

        setIcons(nativeAd.adAssets.icon, builder)
        setDomain(builder)
        setBlockId(blockId)
        configureCallToActionButton(builder)

        return builder.build()

    }

    /**
     * The container is cleared before inflating so that repeated calls replace the layout. If
     * binding throws, the row is collapsed to zero height with zero margins instead of showing a
     * partly bound ad.
     */
    private fun showAd(nativeAd: NativeAd, blockId: String) {
        val adView = rootView.findViewById<NativeAdView>(R.id.native_ad_container)
        adView.removeAllViews()
        adLayout(nativeAd, adView)
        configureMediaView()
        try {
            val binder = configureAd(nativeAd, adView, blockId)
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            nativeAd.setNativeAdEventListener(this)
            nativeAd.bindNativeAd(binder)

        } catch (e: Exception) {
            itemView.layoutParams.height = 0
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
       }

        itemView.requestLayout()
    }

    /**
     * The row starts collapsed at height 0. Registering with adsStorage here is paired with the
     * removal in onRecycled, so a recycled holder stops receiving ads.
     */
    fun bind() {
        itemView.layoutParams.height = 0
        adsStorage.addListener(this)
    }

    override fun onRecycled() {
        adsStorage.removeListener(this)
    }

    override fun onAdClicked() {
    }

    override fun onLeftApplication() {
    }

    override fun onReturnedToApplication() {
    }

    /**
     * The class name, rather than a block id, is used as the identifier in the impression report.
     */
    override fun onImpression(impressionData: ImpressionData?) {
            AnalyticsBroadcaster.reportImpression(impressionData, AdType.NATIVE, javaClass.simpleName)
    }

    /**
     * After the ad is closed, the holder registers with adsStorage again. The toast appears only
     * when no onAdClosed callback was supplied.
     */
    override fun closeNativeAd() {
        adsStorage.addListener(this)
        AdsLogger.log()
        onAdClosed?.invoke()
            ?: showToast(R.string.ad_closed)
    }


    override fun onAdLoaded(ad: NativeAd) {
        AdsLogger.log()

    }

    /**
     * The error is reported with an empty block id and the row is collapsed to zero height. The
     * margin reset uses a safe cast, so layout params that are not margin params are left
     * unchanged.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        AnalyticsBroadcaster.reportAdRequestError(AdType.NATIVE, javaClass.simpleName, "", error)
        itemView.layoutParams.height = 0
        (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(0, 0, 0, 0)
        itemView.requestLayout()
    }


}
