/*
 * Implements the interstitial facade on the static Maticoo InterstitialAd API, so the SDK keeps
 * all ad state per instance id and this object holds none. Load chooses between a bidding load
 * with a token and a plain load. setListener installs an adapter that turns SDK callbacks into
 * MaticooFacade.EventCallbacks calls carrying the placement id.
 */
package com.yandex.mobile.ads.mediation.maticoo;

import android.app.Activity;

import com.maticoo.sdk.ad.interstitial.InterstitialAd;
import com.maticoo.sdk.ad.interstitial.InterstitialAdListener;

public final class InterstitialAdProvider implements MaticooFacade {

    @Override
    public final boolean isReady(String instanceId) {
        return InterstitialAd.isReady(instanceId);
    }

    @Override
    public final void load(Activity activity, String instanceId, String token) {
        // A null token selects the plain load; any other value goes to the bidding overload.
        if (token != null) {
            InterstitialAd.loadAd(instanceId, token);
        } else {
            InterstitialAd.loadAd(instanceId);
        }
    }

    @Override
    public final void setListener(String instanceId, MaticooFacade.EventCallbacks listener) {
        // Each call wraps the given callbacks in a new adapter and hands it to the SDK for this
        // instance id.
        InterstitialAd.setAdListener(instanceId, new InterstitialListenerAdapter(listener));
    }

    @Override
    public final void show(String instanceId) {
        InterstitialAd.showAd(instanceId);
    }

    public static final class InterstitialListenerAdapter extends InterstitialAdListener {

        private final MaticooFacade.EventCallbacks listener;

        public InterstitialListenerAdapter(MaticooFacade.EventCallbacks listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void onAdClicked(String placementId) {
            listener.onClicked(placementId);
        }

        @Override
        public final void onAdClosed(String placementId) {
            listener.onDismissed(placementId);
        }

        @Override
        public final void onAdDisplayFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            error.getCode();
            error.getMessage();
            listener.onIgnored(placementId);
        }

        @Override
        public final void onAdDisplayed(String placementId) {
            listener.onShown(placementId);
        }

        @Override
        public final void onAdLoadFailed(String placementId, com.maticoo.sdk.ad.utils.error.Error error) {
            // The SDK code and message are unpacked into plain values, so the callback side does
            // not depend on the SDK Error type.
            listener.onLoadFailed(placementId, error.getCode(), error.getMessage());
        }

        @Override
        public final void onAdLoadSuccess(String placementId) {
            listener.requestLoad(placementId);
        }
    }
}
