/*
 * Relays rewarded ad events to the host's rewarded listener and converts failures into mediation
 * errors through the error factory.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedLoadCallback implements RewardedAdCallback.RewardedAdEvents {

    private final MediatedRewardedAdapterListener mediatedListener;
    private final DigitalTurbineErrorFactory errorFactory;

    public RewardedLoadCallback(
            MediatedRewardedAdapterListener mediatedListener,
            DigitalTurbineErrorFactory errorFactory
    ) {
        Intrinsics.checkNotNullParameter(mediatedListener, "mediatedListener");
        Intrinsics.checkNotNullParameter(errorFactory, "errorFactory");
        this.mediatedListener = mediatedListener;
        this.errorFactory = errorFactory;
    }

    @Override
    public final void notifyFailed(int i, String str) {
        // The SDK's error code is kept unchanged; a null message becomes "Internal error".
        MediatedAdRequestError error = errorFactory.createError(i, str);
        mediatedListener.onRewardedAdFailedToLoad(error);
    }

    @Override
    public final void notifyLoaded() {
        // Marks only that the load completed; the ad itself stays with the adapter.
        mediatedListener.onRewardedAdLoaded();
    }

    @Override
    public final void notifyDismissed() {
        mediatedListener.onRewardedAdDismissed();
    }

    @Override
    public final void notifyRewarded() {
        // The reward is reported as null, so the host receives no reward amount or type from this
        // adapter.
        mediatedListener.onRewarded(null);
    }

    @Override
    public final void onRewardedAdClicked() {
        // A click is reported as both a click and leaving the application, in that order.
        mediatedListener.onRewardedAdClicked();
        mediatedListener.onRewardedAdLeftApplication();
    }

    @Override
    public final void notifyShown() {
        mediatedListener.onRewardedAdShown();
    }

}
