// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.error.Error;

public abstract class RewardedVideoListener {
    public abstract void onRewardedVideoAdLoadSuccess(String placementId);

    public abstract void onRewardedVideoAdLoadFailed(String placementId, Error error);

    public abstract void onRewardedVideoAdStarted(String placementId);

    public abstract void onRewardedVideoAdShowFailed(String placementId, Error error);

    public abstract void onRewardedVideoAdClicked(String placementId);

    public abstract void onRewardedVideoAdRewarded(String placementId);

    public abstract void onRewardedVideoAdClosed(String placementId);
}
