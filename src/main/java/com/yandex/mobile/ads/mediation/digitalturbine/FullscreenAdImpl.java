/*
 * Drives one fullscreen ad through the Inneractive SDK in two steps. First, load stores the
 * listener and initializes the SDK with the app ID. Then, on success, FullscreenInitCallback calls
 * the static loadAd with the slot ID. loadAd replaces any earlier spot, attaches a fullscreen unit
 * with a video content controller, and wires listeners that read the stored listener via
 * getListener. show and isReady act on the latest spot, and destroy releases it.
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
import com.fyber.inneractive.sdk.flow.Q;

import kotlin.jvm.internal.Intrinsics;

public final class FullscreenAdImpl implements FullscreenAd {
    private final SdkInitializer initializer;
    private FullscreenAd.FullscreenAdListener listener;
    private InneractiveAdSpot adSpot;

    public FullscreenAdImpl(FyberSdkInitializer initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
    }

    /**
     * Static accessor that lets the SDK listener classes read the listener current at event time;
     * it is null before load.
     */
    public static final FullscreenAd.FullscreenAdListener getListener(FullscreenAdImpl ad) {
        return ad.listener;
    }

    @Override
    public void destroy() {
        InneractiveAdSpot spot = this.adSpot;
        if (spot != null) {
            spot.destroy();
        }

        // Only the spot is released; the stored listener stays set.
        this.adSpot = null;
    }

    @Override
    public boolean isReady() {
        // Returns true only when a spot exists and the SDK reports it ready, so it is false before
        // loadAd has run and after destroy.
        InneractiveAdSpot spot = this.adSpot;
        if (spot != null) {
            boolean ready = spot.isReady();
            if (ready) {
                return true;
            }
        }

        return false;
    }

    public void load(Context context, String appId, String slotId, FullscreenAdCallbacks listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(slotId, "slotId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // The listener is stored before initialization starts, because the request and events
        // listeners look it up later instead of receiving it directly.
        this.listener = listener;
        this.initializer.initialize(context, appId, new FullscreenInitCallback(this, slotId, listener));
    }

    @Override
    public void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        InneractiveAdSpot spot = this.adSpot;
        InneractiveFullscreenUnitController fullscreenAdUnit = null;
        InneractiveUnitController selectedUnitController;
        if (spot != null) {
            selectedUnitController = spot.getSelectedUnitController();
        } else {
            selectedUnitController = null;
        }

        // If no unit controller is selected, or the selected one is not a fullscreen one, show
        // does nothing and notifies nobody.
        if (selectedUnitController instanceof InneractiveFullscreenUnitController) {
            fullscreenAdUnit = (InneractiveFullscreenUnitController)selectedUnitController;
        }

        if (fullscreenAdUnit != null) {
            fullscreenAdUnit.show(activity);
        }

    }

    /**
     * Called by FullscreenInitCallback once SDK initialization succeeds; any earlier spot is
     * destroyed first, so one spot per ad stays live.
     */
    public static final void loadAd(FullscreenAdImpl ad, String slotId) {
        InneractiveAdSpot spot = ad.adSpot;
        if (spot != null) {
            spot.destroy();
        }

        ad.adSpot = InneractiveAdSpotManager.get().createSpot();
        Q fullscreenAdUnit = new InneractiveFullscreenUnitController();
        fullscreenAdUnit.addContentController(new InneractiveFullscreenVideoContentController());
        spot = ad.adSpot;
        if (spot != null) {
            spot.addUnitController(fullscreenAdUnit);
        }

        fullscreenAdUnit.setEventsListener(new FullscreenEventsListener(ad));
        spot = ad.adSpot;
        if (spot != null) {
            // Both listeners are attached before requestAd, so the load result is not missed.
            spot.setRequestListener(new FullscreenRequestListener(ad));
        }

        InneractiveAdRequest adRequest = new InneractiveAdRequest(slotId);
        spot = ad.adSpot;
        if (spot != null) {
            spot.requestAd(adRequest);
        }

    }

}
