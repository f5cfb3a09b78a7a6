/*
 * Forwards the SDK's reward event to the events listener currently held by the RewardedAd this
 * object was built with; nothing happens when that listener is null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdListener implements InneractiveFullScreenAdRewardedListener {
    final RewardedAd controller;

    RewardedAdListener(RewardedAd controller) {
        this.controller = controller;
    }

    @Override
    public void onAdRewarded(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        RewardedAdCallback.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            listener.notifyRewarded();
        }
    }
}
