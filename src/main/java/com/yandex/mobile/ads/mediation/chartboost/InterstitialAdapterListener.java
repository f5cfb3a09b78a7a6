/*
 * Adapts Chartboost interstitial callbacks to the mediation interstitial listener. Loaded, shown,
 * clicked, dismissed, left-application and impression events pass straight through with no extra
 * state, while load failures go through the shared code mapping first.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

public final class InterstitialAdapterListener implements InterstitialAd2.InterstitialAdListener {

    public InterstitialAdapterListener(@NonNull MediatedInterstitialAdapter.MediatedInterstitialAdapterListener adapterListener,
                                       @NonNull MediatedErrorFactory errorFactory) {
        checkNotNull(adapterListener, "adapterListener");
        checkNotNull(errorFactory, "errorFactory");
        this.adapterListener = adapterListener;
        this.errorFactory = errorFactory;
    }

    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener adapterListener;
    private final MediatedErrorFactory errorFactory;

    @Override
    public final void onAdFailedToLoad(int errorCode, String message) {
        // For example, an internet-unavailable or network-failure code becomes mediation code 3
        // and an unmapped code becomes 1; a null message is replaced by Unknown reason.
        MediatedAdRequestError error = MediatedErrorFactory.fromErrorCode(errorCode, message);
        adapterListener.onInterstitialFailedToLoad(error);
    }

    @Override
    public final void onAdImpression() {
        adapterListener.onAdImpression();
    }

    @Override
    public final void onInterstitialClicked() {
        adapterListener.onInterstitialClicked();
    }

    @Override
    public final void onInterstitialDismissed() {
        adapterListener.onInterstitialDismissed();
    }

    @Override
    public final void onInterstitialLeftApplication() {
        adapterListener.onInterstitialLeftApplication();
    }

    @Override
    public final void onInterstitialLoaded() {
        // No ad object is passed; the mediation listener only learns that the interstitial is
        // ready.
        adapterListener.onInterstitialLoaded();
    }

    @Override
    public final void onInterstitialShown() {
        adapterListener.onInterstitialShown();
    }
}
