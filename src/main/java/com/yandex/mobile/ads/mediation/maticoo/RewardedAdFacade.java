/*
 * Wires a RewardedListener into a RewardedController and forwards load, readiness and show calls
 * to MaticooRewardedFacade. Loading makes the controller the SDK listener for the placement and
 * registers the listener for load results. Showing first adds it as a show listener. Unregistering
 * removes both registrations.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedAdFacade {

    private final MaticooRewardedFacade facade;
    private final RewardedController rewardedController;

    public RewardedAdFacade(
        MaticooRewardedFacade facade,
        RewardedController rewardedController
    ) {
        Intrinsics.checkNotNullParameter(facade, "facade");
        Intrinsics.checkNotNullParameter(rewardedController, "rewardedController");
        this.facade = facade;
        this.rewardedController = rewardedController;
    }

    /**
     * Does nothing when either argument is null, so it can be called before a load.
     */
    public final void unregisterListener(String placementId, RewardedListener rewardedListener) {
        if (placementId != null && rewardedListener != null) {
            rewardedController.unregisterLoadListener(placementId, (AdLoadCallback) rewardedListener);
            rewardedController.removeEventListener(placementId, rewardedListener);
        }
    }

    public final void showRewardedAd(String placementId, RewardedListener rewardedListener) {
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(rewardedListener, "listener");
        // Registered as a show listener before show, so events raised by showing reach it.
        rewardedController.addEventListener(placementId, (RewardedShowListener) rewardedListener);
        facade.show(placementId);
    }

    public final boolean isRewardedAvailable(String placementId) {
        // For example, an empty placement id returns false without asking the facade; only a
        // non-empty id is checked with isReady.
        return (placementId == null || placementId.length() == 0 || !facade.isReady(placementId)) ? false : true;
    }

    public final void loadRewardedAd(Activity activity, String placementId, String bidId, RewardedListener rewardedListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(placementId, "placementId");
        Intrinsics.checkNotNullParameter(rewardedListener, "listener");
        // Both registrations come before load, so results delivered during or right after load are
        // routed.
        facade.setListener(placementId, this.rewardedController);
        rewardedController.registerLoadListener(placementId, rewardedListener);
        facade.load(activity, placementId, bidId);
    }
}
