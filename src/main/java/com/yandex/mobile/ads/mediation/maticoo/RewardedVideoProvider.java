/*
 * Implements the rewarded facade on the static Maticoo RewardedVideoAd API, keyed by instance id,
 * with the SDK holding all ad state. Load uses the bidding overload when a token is present.
 * setListener installs an adapter that maps SDK rewarded video callbacks onto
 * MaticooRewardedFacade.AdEventCallbacks methods carrying the placement id. A show is reported as
 * shown when the video starts, and the reward arrives as a separate callback.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;

/** Implementation of [MaticooRewardedFacade] backed by Maticoo rewarded video SDK. */
public final class RewardedVideoProvider implements MaticooRewardedFacade {

    @Override
    public final boolean isReady(String instanceId) {
        return RewardedVideoAd.isReady(instanceId);
    }

    @Override
    public final void load(Activity activity, String instanceId, String token) {
        // A null token selects the plain load; any other value goes to the bidding overload
        // together with the token.
        if (token != null) {
            RewardedVideoAd.loadAd(instanceId, token);
        } else {
            RewardedVideoAd.loadAd(instanceId);
        }
    }

    @Override
    public final void setListener(String instanceId, MaticooRewardedFacade.AdEventCallbacks listener) {
        RewardedVideoAd.setAdListener(instanceId, new RewardedListenerAdapter(listener));
    }

    @Override
    public final void show(String instanceId) {
        RewardedVideoAd.showAd(instanceId);
    }

    public static final class RewardedListenerAdapter extends RewardedVideoListener {

        private final MaticooRewardedFacade.AdEventCallbacks listener;

        public RewardedListenerAdapter(MaticooRewardedFacade.AdEventCallbacks listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void onRewardedVideoAdClicked(String placementId) {
            listener.onClicked(placementId);
        }

        @Override
        public final void onRewardedVideoAdClosed(String placementId) {
            listener.onDismissed(placementId);
        }

        @Override
        public final void onRewardedVideoAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            // The failure code and message are unpacked here, so the callback side does not depend
            // on the SDK Error type.
            listener.onLoadFailed(placementId, error.getCode(), error.getMessage());
        }

        @Override
        public final void onRewardedVideoAdLoadSuccess(String placementId) {
            listener.requestLoad(placementId);
        }

        @Override
        public final void onRewardedVideoAdRewarded(String placementId) {
            listener.onRewarded(placementId);
        }

        /**
         * A failed show is not reported on; the error details are read but dropped.
         */
        @Override
        public final void onRewardedVideoAdShowFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            error.getCode();
            error.getMessage();
        }

        @Override
        public final void onRewardedVideoAdStarted(String placementId) {
            // Shown is signalled when the video starts, not from a separate display event.
            listener.onShown(placementId);
        }
    }
}
