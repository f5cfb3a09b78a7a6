/*
 * Adapts load and show events for one instance id to a MediatedRewardedAdapterListener, acting as
 * both an AdLoadCallback and a RewardedShowListener. Each callback compares the event's instance
 * id with the one fixed at construction and ignores mismatches. For example, an object built for
 * "a" drops onShown for "b".
 */
package com.yandex.mobile.ads.mediation.maticoo;

import com.monetization.ads.mediation.base.MediatedAdRequestError;
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener;

import kotlin.jvm.internal.Intrinsics;

public final class RewardedListener implements AdLoadCallback, RewardedShowListener {

    /**
     * Only events carrying this id are forwarded.
     */
    private final String instanceId;

    private final MediatedRewardedAdapterListener rewardedListener;

    public RewardedListener(
            String instanceId, MediatedRewardedAdapterListener mediatedRewardedAdapterListener
    ) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(
                mediatedRewardedAdapterListener,
                "mediatedRewardedAdapterListener"
        );
        this.instanceId = instanceId;
        this.rewardedListener = mediatedRewardedAdapterListener;
    }

    /**
     * Passes the error object through unchanged.
     */
    public final void onLoadFailed(String instanceId, MediatedAdRequestError adRequestError) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        Intrinsics.checkNotNullParameter(adRequestError, "adRequestError");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.rewardedListener.onRewardedAdFailedToLoad(adRequestError);
        }
    }

    public final void onDismissed(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.rewardedListener.onRewardedAdDismissed();
        }
    }

    /**
     * Forwards a reward with null reward details.
     */
    public final void onRewarded(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.rewardedListener.onRewarded(null);
        }
    }

    public final void onShown(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.rewardedListener.onRewardedAdShown();
        }
    }

    /**
     * A loaded token is reported to the mediation listener as the ad being loaded.
     */
    public final void onTokenLoaded(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.rewardedListener.onRewardedAdLoaded();
        }
    }

    /**
     * A click is reported twice over, first as a click and then as leaving the application, in
     * that order.
     */
    public final void onClicked(String instanceId) {
        Intrinsics.checkNotNullParameter(instanceId, "instanceId");
        if (Intrinsics.areEqual(this.instanceId, instanceId)) {
            this.rewardedListener.onRewardedAdClicked();
            this.rewardedListener.onRewardedAdLeftApplication();
        }
    }
}
