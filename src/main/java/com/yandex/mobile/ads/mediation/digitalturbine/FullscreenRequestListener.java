/*
 * Reports the outcome of a fullscreen ad request to the listener currently stored in the
 * FullscreenAdImpl, and does nothing when that listener is null.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenRequestListener implements InneractiveAdSpot.RequestListener {
    final FullscreenAdImpl controller;

    FullscreenRequestListener(FullscreenAdImpl controller) {
        this.controller = controller;
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            listener.notifyLoaded();
        }
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(spot, "spot");
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        FullscreenAd.FullscreenAdListener listener = FullscreenAdImpl.getListener(this.controller);
        if (listener != null) {
            // Code 2 marks a request failure, as opposed to 1 for initialization; the message is
            // the enum constant name of the SDK error code.
            listener.notifyFailed(2, errorCode.name());
        }
    }
}
