/*
 * Bridges SDK initialization to ad loading: success starts the slot request through
 * FullscreenAdImpl.loadAd, and failure reports code 1 with the initializer's message to the
 * caller's listener.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenInitCallback implements SdkInitializer.SdkInitListener {
    final FullscreenAdImpl controller;
    final String slotId;
    final FullscreenAd.FullscreenAdListener listener;

    FullscreenInitCallback(FullscreenAdImpl controller, String slotId, FullscreenAdCallbacks listener) {
        this.controller = controller;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        FullscreenAdImpl.loadAd(this.controller, this.slotId);
    }

    @Override
    public void onError(String errorMessage) {
        Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
        // Code 1 marks an initialization failure, while request failures use 2.
        this.listener.notifyFailed(1, errorMessage);
    }
}
