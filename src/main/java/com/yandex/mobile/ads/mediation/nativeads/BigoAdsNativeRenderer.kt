/*
 * Shows a Bigo native ad inside the views supplied by a mediation view provider. render sets the
 * ad's interaction listener and creates a Bigo media view, which it wraps inside the provider's
 * media view. It then shows the views the ad has content for, tags the asset views and registers
 * them for interaction. clean undoes the wrapping with the same wrapper instance.
 */
package com.yandex.mobile.ads.mediation.nativeads

import android.view.View
import android.view.ViewGroup

import com.monetization.ads.mediation.nativeads.MediatedNativeAdViewProvider
import com.yandex.mobile.ads.mediation.nativeads.wrapper.BigoAdsMediaViewWrapper

import sg.bigo.ads.api.NativeAd

internal class BigoAdsNativeRenderer(
    private val nativeAd: NativeAd,
    private val bigoAdsMediaViewWrapper: BigoAdsMediaViewWrapper = BigoAdsMediaViewWrapper(),
    private val bigoAdsMediaViewFactory: BigoAdsMediaViewFactory = BigoAdsMediaViewFactory()
) {

    private fun configureViewsByBigoData(viewProvider: MediatedNativeAdViewProvider) {
        // The media and icon views are only ever made visible here, never hidden, so otherwise
        // they keep the visibility their layout gave them.
        if (nativeAd.creativeType != NativeAd.CreativeType.UNKNOWN) {
            viewProvider.mediaView?.visibility = View.VISIBLE
        }

        if (nativeAd.hasIcon()) {
            viewProvider.iconView?.visibility = View.VISIBLE
        }

        // Numeric tags mark the role of each asset view
        viewProvider.titleView?.tag = 2
        viewProvider.bodyView?.tag = 6
        viewProvider.callToActionView?.tag = 7
        viewProvider.warningView?.tag = 8
    }

    private fun unwrapBigoAdsMediaAdViewWithContainerMediaView(viewProvider: MediatedNativeAdViewProvider) {
        viewProvider.mediaView?.let { mediaView ->
            bigoAdsMediaViewWrapper.unwrapBigoAdsMediaView(mediaView)
        }
    }

    /**
     * Only the media view wrapping is undone here. The interaction listener and the registration
     * done by render are left as they are.
     */
    fun clean(viewProvider: MediatedNativeAdViewProvider) {
        unwrapBigoAdsMediaAdViewWithContainerMediaView(viewProvider)
    }

    fun render(viewProvider: MediatedNativeAdViewProvider, bigoListener: BigoAdsNativeListener) {
        nativeAd.setAdInteractionListener(bigoListener)

        // The Bigo media view is created with the ad view's context. It is passed to registration
        // even when the provider has no media view to wrap it in.
        val bigoMediaView = bigoAdsMediaViewFactory.create(viewProvider.nativeAdView.context)

        viewProvider.mediaView?.let { mediaView ->
            bigoAdsMediaViewWrapper.wrapBigoAdsMediaView(bigoMediaView, mediaView)
        }

        configureViewsByBigoData(viewProvider)

        // The cast throws ClassCastException if the provider's ad view is not a ViewGroup. The
        // clickable list can hold null entries, because each provider view is nullable.
        nativeAd.registerViewForInteraction(
            viewProvider.nativeAdView as ViewGroup,
            bigoMediaView,
            viewProvider.iconView,
            null,
            listOf(viewProvider.titleView, viewProvider.bodyView, viewProvider.callToActionView)
        )
    }
}
