/*
 * Maps Inneractive SDK fullscreen events for a rewarded ad to the events listener, which is read
 * from its RewardedAd at event time. Click, impression and dismiss are forwarded, and a null
 * listener drops the event. External-app, internal-browser and display-error events only check
 * their arguments, so a display error reaches neither the listener nor a log.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedFullscreenEvents implements InneractiveFullscreenAdEventsListener {
    final RewardedAd controller;

    RewardedFullscreenEvents(RewardedAd controller) {
        this.controller = controller;
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        RewardedAdCallback.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            // Clicks go to onRewardedAdClicked rather than to a notify-style method like the other
            // events.
            listener.onRewardedAdClicked();
        }
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        RewardedAdCallback.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            // An impression is reported to the listener as the ad being shown.
            listener.notifyShown();
        }
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        Intrinsics.checkNotNullParameter(error, "error");
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        RewardedAdCallback.RewardedAdEvents listener = RewardedAd.getListener(this.controller);
        if (listener != null) {
            listener.notifyDismissed();
        }
    }
}
