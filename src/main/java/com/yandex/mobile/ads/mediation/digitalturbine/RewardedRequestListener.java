package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import unnamed.Preconditions;

/**
 * Reports the result of a rewarded ad request.
 */
public final class RewardedRequestListener implements InneractiveAdSpot.RequestListener {
    final RewardedAd controller;

    RewardedRequestListener(RewardedAd controller) {
        this.controller = controller;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        Preconditions.checkNotNullParameter(spot, "spot");
        RewardedFullscreenAd.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            listener.onLoaded();
        }
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        Preconditions.checkNotNullParameter(spot, "spot");
        Preconditions.checkNotNullParameter(errorCode, "errorCode");
        RewardedFullscreenAd.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            // Code 2 marks a request failure, named by the SDK error code.
            listener.onError(2, errorCode.name());
        }
    }
}
