/*
 * Connects an adapter's per-placement listener to an InterstitialController and forwards load,
 * readiness and show calls to MaticooFacade. Loading makes the controller the SDK listener for the
 * placement and registers the adapter listener for load results. Showing first adds it as an event
 * listener. Unregistering removes it from both registrations.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialFacade {

    private final MaticooFacade maticooFacade;
    private final InterstitialController controller;

    public InterstitialFacade(MaticooFacade facade, InterstitialController controller) {
        Intrinsics.checkNotNullParameter(facade, "facade");
        Intrinsics.checkNotNullParameter(controller, "interstitialController");
        this.maticooFacade = facade;
        this.controller = controller;
    }

    /**
     * Skips everything when either argument is null; otherwise both the load and the event
     * registration are removed together.
     */
    public final void unregisterListener(String instanceId, InterstitialInstanceListener listener) {
        if (!(instanceId == null || listener == null)) {
            this.controller.unregisterLoadListener(instanceId, (AdLoadCallback) listener);
            this.controller.removeEventListener(instanceId, listener);
        }
    }

    public final void showInterstitialAd(String instanceId, InterstitialInstanceListener listener) {
        Intrinsics.checkNotNullParameter(instanceId, "placementId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Added before show so events raised by showing reach this listener.
        this.controller.addEventListener(instanceId, (InstanceEventListener) listener);
        this.maticooFacade.show(instanceId);
    }

    /**
     * A null or empty id returns false without querying the SDK.
     */
    public final boolean isInterstitialAvailable(String instanceId) {
        if (instanceId == null || instanceId.length() == 0) {
            return false;
        }
        return this.maticooFacade.isReady(instanceId);
    }

    public final void loadInterstitialAd(Activity activity, String placementId, String bidId, InterstitialInstanceListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Listener wiring happens before load starts, so a result delivered during or right after
        // load is routed to this listener.
        this.maticooFacade.setListener(placementId, this.controller);
        this.controller.registerLoadListener(placementId, listener);
        this.maticooFacade.load(activity, placementId, bidId);
    }
}
