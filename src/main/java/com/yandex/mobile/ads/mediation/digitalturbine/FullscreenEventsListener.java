package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.monetization.ads.utils.logger.InternalLogger;

import unnamed.Preconditions;

/**
 * Forwards SDK display events to the current listener of the controller.
 */
public final class FullscreenEventsListener implements InneractiveFullscreenAdEventsListener {
    final FullscreenAdImpl controller;

    FullscreenEventsListener(FullscreenAdImpl controller) {
        this.controller = controller;
    }

    @Override
    public void onAdDismissed(InneractiveAdSpot spot) {
        Preconditions.checkNotNullParameter(spot, "spot");
        // The listener is read at event time, so a listener set by a later load receives it.
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        Preconditions.checkNotNullParameter(spot, "spot");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            listener.onClicked();
        }
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        Preconditions.checkNotNullParameter(spot, "spot");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            listener.onImpression();
        }
    }

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
        Preconditions.checkNotNullParameter(spot, "spot");
    }

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
        Preconditions.checkNotNullParameter(spot, "spot");
    }

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
        Preconditions.checkNotNullParameter(spot, "spot");
        Preconditions.checkNotNullParameter(error, "error");
        // Display errors are only logged and not reported to the listener.
        InternalLogger.logE("DT show error: " + error.getClass().getSimpleName() + ", " + error.getMessage(), new Object[0]);
    }
}
