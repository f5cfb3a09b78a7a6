/*
 * Wraps one LevelPlayInterstitialAd per adapter: load creates a new ad and replaces the previous
 * one, isLoaded asks it for readiness, show plays it only when ready, and release drops the
 * reference.
 */
package com.yandex.mobile.ads.mediation.ironsource;

import android.app.Activity;

import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

/**
 * Holds the LevelPlay interstitial of one adapter, loaded for its instance id.
 */
public final class LevelPlayInterstitialController {
    private LevelPlayInterstitialAd interstitialAd;

    public void load(InterstitialAdListener listener, String instanceId) {
        LevelPlayInterstitialAd ad = new LevelPlayInterstitialAd(instanceId);
        // The listener is set before loadAd, so load results cannot be missed.
        ad.setListener(listener);
        interstitialAd = ad;
        ad.loadAd();
    }

    public boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isAdReady();
    }

    public void show(Activity activity, String instanceId, InterstitialAdListener listener) {
        if (isLoaded()) {
            interstitialAd.showAd(activity);
        }
    }

    public void release(InterstitialAdListener listener) {
        interstitialAd = null;
    }
}
