/*
 * Rewarded ad wrapper around an InneractiveAdSpot. load records the event listener and starts SDK
 * initialization with the app id, passing the slot id on to an init callback. The static loadAd
 * then builds a new spot with a fullscreen video unit controller, wires rewarded, event and
 * request listeners, and requests the ad. isLoaded, show and destroy all work through the current
 * spot, which stays null until loadAd runs and after destroy.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAd implements RewardedAdCallback {

    private final SdkInitializer initializer;

    /**
     * The current ad spot; each loadAd call replaces it and destroy sets it to null.
     */
    private InneractiveAdSpot spot;
    private RewardedAdEvents listener;

    public RewardedAd(FyberSdkInitializer initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
    }

    /**
     * Static accessor exposing the stored event listener to the collaborating callbacks; null
     * until load has stored one.
     */
    public static final RewardedAdEvents getListener(RewardedAd adContainer) {
        return adContainer.listener;
    }

    // Replaces any previous spot with a new rewarded video spot and requests an ad for the slot.
    public static final void loadAd(RewardedAd adContainer, String slotId) {
        // The old spot is destroyed before it is replaced, so only one spot is held at a time.
        InneractiveAdSpot spot = adContainer.spot;
        if (spot != null) {
            spot.destroy();
        }
        adContainer.spot = InneractiveAdSpotManager.get().createSpot();

        InneractiveFullscreenUnitController unitController = new InneractiveFullscreenUnitController();
        unitController.addContentController(new InneractiveFullscreenVideoContentController());
        InneractiveAdSpot spot2 = adContainer.spot;
        if (spot2 != null) {
            spot2.addUnitController(unitController);
        }
        unitController.setRewardedListener(new RewardedAdListener(adContainer));
        unitController.setEventsListener(new RewardedFullscreenEvents(adContainer));

        InneractiveAdSpot spot3 = adContainer.spot;
        if (spot3 != null) {
            spot3.setRequestListener(new RewardedRequestListener(adContainer));
        }
        // The request targets the slot id and is issued only after all listeners are attached, so
        // request and show events have a receiver.
        InneractiveAdRequest request = new InneractiveAdRequest(slotId);
        InneractiveAdSpot spot4 = adContainer.spot;
        if (spot4 != null) {
            spot4.requestAd(request);
        }
    }

    @Override
    public void destroy() {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        if (inneractiveAdSpot != null) {
            inneractiveAdSpot.destroy();
        }
        this.spot = null;
    }

    @Override
    public boolean isLoaded() {
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        // Readiness comes from the spot; false before any loadAd and after destroy.
        return inneractiveAdSpot != null && inneractiveAdSpot.isReady();
    }

    public void load(
            Context context,
            String appId,
            String slotId,
            RewardedLoadCallback listener
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Stored before initialization; it is read later through getListener.
        this.listener = listener;

        // Initialization receives the app id; the slot id travels inside the init callback for the
        // later ad request.
        initializer.initialize(context, appId, new RewardedInitCallback(this, slotId, listener));
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InneractiveAdSpot inneractiveAdSpot = this.spot;
        // Shows only when the spot's selected unit controller is a fullscreen one; with no spot,
        // no selection or another controller type, nothing happens.
        InneractiveUnitController selectedContentController = inneractiveAdSpot != null ? inneractiveAdSpot.getSelectedUnitController() : null;
        InneractiveFullscreenUnitController inneractiveFullscreenUnitController = selectedContentController instanceof InneractiveFullscreenUnitController ? (InneractiveFullscreenUnitController) selectedContentController : null;
        if (inneractiveFullscreenUnitController != null) {
            inneractiveFullscreenUnitController.show(activity);
        }
    }
}
