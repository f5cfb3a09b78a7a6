/*
 * Adapts Chartboost rewarded callbacks to the mediation rewarded listener. Each lifecycle event is
 * forwarded unchanged, a reward is reported without reward details, and load failures are
 * converted by the shared code mapping before reaching the mediation side.
 */
package com.yandex.mobile.ads.mediation.chartboost;

import static dagger.internal.Preconditions.checkNotNull;

import androidx.annotation.NonNull;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

public final class RewardedAdapterListener implements RewardedAd.RewardedAdListener {
    public RewardedAdapterListener(@NonNull MediatedRewardedAdapterListener adapterListener,
                                   @NonNull MediatedErrorFactory errorFactory) {
        checkNotNull(adapterListener, "adapterListener");
        checkNotNull(errorFactory, "errorFactory");
        this.adapterListener = adapterListener;
        this.errorFactory = errorFactory;
    }

    private final MediatedRewardedAdapterListener adapterListener;
    private final MediatedErrorFactory errorFactory;

    @Override
    public final void onRewarded() {
        // This callback carries no reward data, so the mediation listener receives null as the
        // reward.
        adapterListener.onRewarded(null);
    }

    @Override
    public final void onAdImpression() {
        adapterListener.onAdImpression();
    }

    @Override
    public final void onRewardedAdClicked() {
        adapterListener.onRewardedAdClicked();
    }

    @Override
    public final void onRewardedAdDismissed() {
        adapterListener.onRewardedAdDismissed();
    }

    @Override
    public final void onRewardedAdLeftApplication() {
        adapterListener.onRewardedAdLeftApplication();
    }

    @Override
    public final void onRewardedAdLoaded() {
        // Only the event is forwarded; no ad object comes with it.
        adapterListener.onRewardedAdLoaded();
    }

    @Override
    public final void onRewardedAdShown() {
        adapterListener.onRewardedAdShown();
    }

    @Override
    public final void onAdFailedToLoad(int errorCode, String message) {
        // A no-ad-found code, for example, becomes mediation code 4, and codes outside the mapping
        // become 1.
        MediatedAdRequestError error = MediatedErrorFactory.fromErrorCode(errorCode, message);
        adapterListener.onRewardedAdFailedToLoad(error);
    }
}
