package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import unnamed.ss3;

/**
 * Routes rewarded load, show and availability calls for one placement through the shared
 * controller and the network facade.
 */
public final class RewardedAdFacade {

    private final MaticooRewardedFacade facade;
    private final RewardedController rewardedController;

    public RewardedAdFacade(
        MaticooRewardedFacade facade,
        RewardedController rewardedController
    ) {
        ss3.j(facade, "facade");
        ss3.j(rewardedController, "rewardedController");
        this.facade = facade;
        this.rewardedController = rewardedController;
    }

    /**
     * Null ids or listeners are ignored, so invalidating before any load does nothing. The
     * listener is removed both as a load callback and as a listener.
     */
    public final void unregisterListener(String placementId, RewardedListener rewardedListener) {
        if (placementId != null && rewardedListener != null) {
            // The cast assumes the listener also implements AdLoadCallback; otherwise this throws
            // ClassCastException.
            rewardedController.removeCallback(placementId, (AdLoadCallback) rewardedListener);
            rewardedController.removeListener(placementId, rewardedListener);
        }
    }

    public final void showRewardedAd(String placementId, RewardedListener rewardedListener) {
        ss3.j(placementId, "placementId");
        ss3.j(rewardedListener, "listener");
        // The event listener is registered before show so that events fired during show still
        // reach it.
        rewardedController.addEventListener(placementId, (RewardedEventListener) rewardedListener);
        facade.show(placementId);
    }

    public final boolean isRewardedAvailable(String placementId) {
        // Empty or null placement ids count as not ready without asking the facade.
        return (placementId == null || placementId.length() == 0 || !facade.isReady(placementId)) ? false : true;
    }

    public final void loadRewardedAd(Activity activity, String placementId, String bidId, RewardedListener rewardedListener) {
        ss3.j(activity, "activity");
        ss3.j(placementId, "placementId");
        ss3.j(rewardedListener, "listener");
        // The controller must be set as the facade listener before load starts, so that load
        // callbacks can be dispatched to the per-placement listeners.
        facade.setListener(placementId, this.rewardedController);
        rewardedController.addListener(placementId, rewardedListener);
        facade.load(activity, placementId, bidId);
    }
}
