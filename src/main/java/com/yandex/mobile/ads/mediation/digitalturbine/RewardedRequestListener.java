/*
 * Reports a rewarded ad request's outcome to the listener held by its RewardedAd at callback time,
 * and skips the call when that listener is null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedRequestListener implements InneractiveAdSpot.RequestListener {
    final RewardedAd controller;

    RewardedRequestListener(RewardedAd controller) {
        this.controller = controller;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        RewardedAdCallback.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            listener.notifyLoaded();
        }
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        RewardedAdCallback.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            // Failures carry code 2, matching fullscreen request failures, with the SDK error
            // code's enum name as the message.
            listener.notifyFailed(2, errorCode.name());
        }
    }
}
