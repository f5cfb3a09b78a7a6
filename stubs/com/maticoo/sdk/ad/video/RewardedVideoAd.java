// Stand-in for the Maticoo (zMaticoo) SDK (not served; ad networks are not rebuilt): only the members
// that the mediation adapters call. Loads answer from the request itself, never from the network.
package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.FullscreenAds;
import com.maticoo.sdk.ad.utils.error.Error;

/** Showing a loaded rewarded video reports it started, rewarded and then closed. */
public final class RewardedVideoAd {
    private static final FullscreenAds<RewardedVideoListener> ads = new FullscreenAds<>();

    private RewardedVideoAd() {
    }

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        ads.setListener(placementId, listener);
    }

    public static boolean isReady(String placementId) {
        return ads.isReady(placementId);
    }

    public static void loadAd(String placementId) {
        RewardedVideoListener listener = ads.listener(placementId);
        boolean loaded = ads.load(placementId);
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onRewardedVideoAdLoadSuccess(placementId);
        } else {
            listener.onRewardedVideoAdLoadFailed(placementId, new Error(Error.NO_FILL, "No ad for an empty placement"));
        }
    }

    /** A bid token picks the ad to load; the stand-in loads the placement's plain ad. */
    public static void loadAd(String placementId, String token) {
        loadAd(placementId);
    }

    public static void showAd(String placementId) {
        RewardedVideoListener listener = ads.listener(placementId);
        if (listener == null) {
            return;
        }
        if (!ads.take(placementId)) {
            listener.onRewardedVideoAdShowFailed(placementId, new Error(Error.NO_FILL, "No loaded ad"));
            return;
        }
        listener.onRewardedVideoAdStarted(placementId);
        listener.onRewardedVideoAdRewarded(placementId);
        listener.onRewardedVideoAdClosed(placementId);
    }
}
