/*
 * Adapts Bigo interstitial interaction callbacks to the mediation adapter listener. The load
 * callbacks are public methods outside AdInteractionListener, and the owner calls them directly.
 * Bigo AdError objects are converted through the error factory and then handled like any other
 * load failure. isLoaded records that a load has succeeded.
 */
package com.yandex.mobile.ads.mediation.interstitial;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;
import com.yandex.mobile.ads.mediation.base.BigoAdsErrorFactory;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

import kotlin.jvm.internal.Intrinsics;

public final class BigoAdsInterstitialListener implements AdInteractionListener {
    private final BigoAdsErrorFactory errorFactory;
    /**
     * Becomes true in onAdLoaded and is never cleared.
     */
    private boolean isLoaded;
    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener;

    public BigoAdsInterstitialListener(MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedInterstitialAdapterListener, BigoAdsErrorFactory bigoAdsErrorFactory) {
        Intrinsics.checkNotNullParameter(mediatedInterstitialAdapterListener, "mediatedInterstitialAdapterListener");
        Intrinsics.checkNotNullParameter(bigoAdsErrorFactory, "errorFactory");
        this.mediatedInterstitialAdapterListener = mediatedInterstitialAdapterListener;
        this.errorFactory = bigoAdsErrorFactory;
    }

    public final boolean isLoaded() {
        return this.isLoaded;
    }

    /**
     * This is not part of AdInteractionListener, so code that receives the loaded ad must call it
     * to record success and notify the adapter.
     */
    public final void onAdLoaded() {
        this.isLoaded = true;
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialLoaded();
    }

    /**
     * Takes an error that has already been converted. Both the adapter's own failures and the SDK
     * AdError overload end up here.
     */
    public final void onAdError(MediatedAdRequestError mediatedAdRequestError) {
        Intrinsics.checkNotNullParameter(mediatedAdRequestError, "error");
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialFailedToLoad(mediatedAdRequestError);
    }

    @Override
    public void onAdError(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "error");
        // The SDK error is converted first and then sent through the MediatedAdRequestError
        // overload, so every failure reaches onInterstitialFailedToLoad.
        onAdError(this.errorFactory.createBigoError(adError));
    }

    @Override
    public void onAdImpression() {
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        // A click is reported as a click followed by leaving the application.
        listener.onInterstitialClicked();
        listener.onInterstitialLeftApplication();
    }

    @Override
    public void onAdOpened() {
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialShown();
    }

    @Override
    public void onAdClosed() {
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener listener = this.mediatedInterstitialAdapterListener;
        listener.onInterstitialDismissed();
    }
}
