/*
 * Receives rewarded ad-network callbacks keyed by instance id and routes them. Load results and
 * load listener registration go to LoadController, while shown, clicked, rewarded and dismissed go
 * to MaticooRewardedEventRegistry. A successful load reaches LoadController only through
 * requestLoad. Every method rejects a null instance id before forwarding it.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedController implements MaticooRewardedFacade.AdEventCallbacks {

    /**
     * Load result target; listeners are attached to it per instance id via registerLoadListener.
     */
    private final LoadController loadController;

    /**
     * Weak per-id registry for show-time listeners.
     */
    private final MaticooRewardedEventRegistry eventController;

    public RewardedController(LoadController loadController, MaticooRewardedEventRegistry eventController) {
        super();
        Intrinsics.checkNotNullParameter(loadController, "loadController");
        Intrinsics.checkNotNullParameter(eventController, "eventController");
        this.loadController = loadController;
        this.eventController = eventController;
    }

    public final void addEventListener(String instanceId, RewardedShowListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.eventController.addListener(instanceId, eventListener);
    }

    /**
     * Only the instance id is null-checked; code and message pass through as given.
     */
    public final void onLoadFailed(String instanceId, int code, String message) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.loadController.notifyLoadFailed(instanceId, code, message);
    }

    /**
     * A RewardedListener can be registered here for loading and via addEventListener for show
     * events, since it implements both callback types.
     */
    public final void registerLoadListener(String instanceId, RewardedListener onAdLoadListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(onAdLoadListener, "onAdLoadListener");
        this.loadController.registerListener(instanceId, onAdLoadListener);
    }

    public final void removeEventListener(String instanceId, RewardedShowListener eventListener) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(eventListener, "eventListener");
        this.eventController.removeListener(instanceId, eventListener);
    }

    /**
     * Reports the instance id as loaded to LoadController.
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
        this.eventController.notifyClicked(instanceId);
    }

    /**
     * The registry removes the id's listeners as part of dismissal, so a later show needs them
     * added again.
     */
    public final void onDismissed(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventController.notifyDismissed(instanceId);
    }

    public final void onLoaded(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventController.getClass();
    }

    /**
     * Notifies without removing, so a dismissal can still follow.
     */
    public final void onRewarded(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventController.notifyRewarded(instanceId);
    }

    public final void onShown(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        this.eventController.notifyShown(instanceId);
    }
}
