/*
 * Turns Bigo native ad callbacks into mediation listener calls. Clicks, impressions and errors
 * from Bigo are forwarded, with each click reported both as a click and as leaving the
 * application; open and close are ignored. A successful load and an already converted error arrive
 * through the two public methods that take mediation types. The loaded flag records that a
 * successful load has been reported.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.nativeads.MediatedNativeAd;
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener;
import com.yandex.mobile.ads.mediation.base.BigoAdsErrorFactory;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsNativeListener implements AdInteractionListener {
    private final BigoAdsErrorFactory errorFactory;
    private final MediatedNativeAdapterListener mediatedNativeAdapterListener;

    /**
     * Only ever set to true, in onAdLoaded, so it stays true after any later error.
     */
    private boolean isLoaded;

    public BigoAdsNativeListener(MediatedNativeAdapterListener mediatedNativeAdapterListener, BigoAdsErrorFactory errorFactory) {
        Intrinsics.checkNotNullParameter(mediatedNativeAdapterListener, "mediatedNativeAdapterListener");
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        this.mediatedNativeAdapterListener = mediatedNativeAdapterListener;
        this.errorFactory = errorFactory;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    @Override // sg.bigo.ads.api.AdInteractionListener
    public void onAdClicked() {
        mediatedNativeAdapterListener.onAdClicked();
        // Every click also counts as leaving the app, so both callbacks fire, click first.
        mediatedNativeAdapterListener.onAdLeftApplication();
    }

    @Override // sg.bigo.ads.api.AdInteractionListener
    public void onAdClosed() {
    }

    @Override // sg.bigo.ads.api.AdInteractionListener
    public void onAdError(AdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The Bigo error is converted by the factory and passed to the overload below, which
        // reports it as a load failure.
        onAdError(this.errorFactory.createBigoError(error));
    }

    @Override // sg.bigo.ads.api.AdInteractionListener
    public void onAdImpression() {
        mediatedNativeAdapterListener.onAdImpression();
    }

    public final void onAdLoaded(MediatedNativeAd mediatedNativeAd) {
        Intrinsics.checkNotNullParameter(mediatedNativeAd, "mediatedNativeAd");
        this.isLoaded = true;
        // The flag is set before the mediation listener is notified, so isLoaded already returns
        // true during that callback.
        this.mediatedNativeAdapterListener.onAppInstallAdLoaded(mediatedNativeAd);
    }

    @Override // sg.bigo.ads.api.AdInteractionListener
    public void onAdOpened() {
    }

    public final void onAdError(MediatedAdRequestError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.mediatedNativeAdapterListener.onAdFailedToLoad(error);
    }
}
