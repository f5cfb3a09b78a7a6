/*
 * Receives interstitial ad-network callbacks keyed by instance id and splits them between two
 * registries. Load results go to LoadController, while shown, clicked and dismissed go to the
 * InterstitialInitializer event registry, which holds weak per-id listeners. The register and add
 * methods attach listeners for an id, and the matching unregister and remove methods detach them.
 * Every method rejects a null instance id and forwards it unchanged.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialController implements MaticooFacade.EventCallbacks {

    /**
     * Target for load results and load listener registration.
     */
    private final LoadController loadController;

    /**
     * Target for event listener registration and for the shown, clicked and dismissed
     * notifications.
     */
    private final InterstitialInitializer eventRegistry;

    public InterstitialController(LoadController loadController,
                                  InterstitialInitializer eventController) {
        super();
        Intrinsics.checkNotNullParameter(loadController, "loadController");
        Intrinsics.checkNotNullParameter(eventController, "eventController");

        // Initialize final fields
        this.loadController = loadController;
        this.eventRegistry = eventController;
    }

    public final void addEventListener(String instanceId, InstanceEventListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.eventRegistry.addListener(instanceId, eventListener);
    }

    /**
     * The message is not null-checked, so the network's text, possibly null, is passed on with the
     * code.
     */
    public final void onLoadFailed(String instanceId, int code, String message) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.loadController.notifyLoadFailed(instanceId, code, message);
    }

    public final void registerLoadListener(String instanceId, InterstitialInstanceListener onAdLoadListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(onAdLoadListener, "onAdLoadListener");
        this.loadController.registerListener(instanceId, onAdLoadListener);
    }

    public final void removeEventListener(String instanceId, InstanceEventListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.eventRegistry.removeListener(instanceId, eventListener);
    }

    /**
     * This callback is what reports the instance as successfully loaded.
     */
    public final void requestLoad(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.loadController.notifyLoadSucceeded(instanceId);
    }

    public final void unregisterLoadListener(String instanceId, AdLoadCallback listener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.loadController.unregisterListener(instanceId, listener);
    }

    public final void onClicked(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventRegistry.notifyClicked(instanceId);
    }

    /**
     * Besides notifying, this drops every event listener stored for the id, because the registry
     * removes the id's whole set first.
     */
    public final void onDismissed(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventRegistry.notifyDismissed(instanceId);
    }

    public final void onIgnored(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventRegistry.getClass();
    }

    /**
     * Unlike dismissal, this leaves the listeners registered, so later clicks and the dismissal
     * still reach them.
     */
    public final void onShown(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventRegistry.notifyShown(instanceId);
    }
}
