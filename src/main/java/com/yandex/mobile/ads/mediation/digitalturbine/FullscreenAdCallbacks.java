/*
 * Relays fullscreen ad SDK events to the host's interstitial listener, one event at a time, and
 * converts failures into mediation errors through the error factory.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenAdCallbacks implements FullscreenAd.FullscreenAdListener {

    private final MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedListener;
    private final DigitalTurbineErrorFactory errorFactory;

    public FullscreenAdCallbacks(
            MediatedInterstitialAdapter.MediatedInterstitialAdapterListener mediatedListener,
            DigitalTurbineErrorFactory errorFactory
    ) {
        Intrinsics.checkNotNullParameter(mediatedListener, "mediatedListener");
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        this.mediatedListener = mediatedListener;
        this.errorFactory = errorFactory;
    }

    @Override
    public final void notifyFailed(int i, String str) {
        // Keeps the SDK's error code unchanged; a null message becomes "Internal error".
        MediatedAdRequestError error = errorFactory.createError(i, str);
        mediatedListener.onInterstitialFailedToLoad(error);
    }

    @Override
    public final void notifyDismissed() {
        mediatedListener.onInterstitialDismissed();
    }

    @Override
    public final void notifyLoaded() {
        // Signals only that the load completed; the ad itself stays held by the adapter.
        mediatedListener.onInterstitialLoaded();
    }

    @Override
    public final void notifyClicked() {
        // A click is reported to the host as both a click and leaving the application, in that
        // order.
        mediatedListener.onInterstitialClicked();
        mediatedListener.onInterstitialLeftApplication();
    }

    @Override
    public final void notifyShown() {
        mediatedListener.onInterstitialShown();
    }
}
