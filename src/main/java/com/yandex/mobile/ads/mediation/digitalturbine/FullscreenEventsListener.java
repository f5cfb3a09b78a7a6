/*
 * Translates Inneractive SDK fullscreen display events into calls on the listener stored in a
 * FullscreenAdImpl. The listener is read fresh on every event, so a null listener simply drops the
 * event. Dismiss, click and impression map to dismissed, clicked and shown. External-app and
 * internal-browser events are ignored, and a display error is only written to the internal log.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.utils.logger.InternalLogger;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenEventsListener implements InneractiveFullscreenAdEventsListener {
    final FullscreenAdImpl controller;

    FullscreenEventsListener(FullscreenAdImpl controller) {
        this.controller = controller;
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            listener.notifyDismissed();
        }
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            listener.notifyClicked();
        }
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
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
        // The error is logged with its class's simple name and message; the ad listener receives
        // no call for a display error.
        InternalLogger.logE("DT show error: " + error.getClass().getSimpleName() + ", " + error.getMessage(), new Object[0]);
    }
}
