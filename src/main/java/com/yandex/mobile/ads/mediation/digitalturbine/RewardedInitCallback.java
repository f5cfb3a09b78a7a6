/*
 * After SDK initialization, success starts the rewarded slot request through RewardedAd.loadAd,
 * and failure reports code 1 with the initializer's message straight to the load callback given at
 * construction.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedInitCallback implements SdkInitializer.SdkInitListener {
    final RewardedAd controller;
    final String slotId;
    final RewardedAdCallback.RewardedAdEvents listener;

    RewardedInitCallback(RewardedAd controller, String slotId, RewardedLoadCallback listener) {
        this.controller = controller;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        RewardedAd.loadAd(this.controller, this.slotId);
    }

    @Override
    public void onError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        this.listener.notifyFailed(1, errorMessage);
    }
}
